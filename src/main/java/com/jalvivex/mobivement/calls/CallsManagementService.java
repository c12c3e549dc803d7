/*
 * A started service that keeps a CallPolicyManager running while any call-related policy applies,
 * and holds a foreground notification during that time. onStartCommand dispatches on the intent
 * action: start (or a null intent) and update both rebuild the monitor from the device status,
 * while stop tears everything down. Afterwards the service goes foreground if monitoring still
 * applies and stops itself otherwise. It shares two pieces of state: callMonitor, created once and
 * then updated in place, and foregroundActive, which stops foreground start or stop from
 * repeating.
 */
package com.jalvivex.mobivement.calls;

import app.dayLimit.DayLimitRestrictionManager;

import app.capture.CallCapture;

import app.device.policy.EventLogger;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;

import app.calls.CallControl;
import app.contacts.ContactsManager;
import app.core.ServiceActions;
import app.core2.CallerIdFilter;
import app.policy.vanilla.LockdownMenuItem;
import app.settings.EditableSettingsStorage;

import com.jalvivex.core.android.BaseService;
import com.jalvivex.core.android.NotificationHolder;
import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.GroupSettingsModel;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.TimeTablePolicyModel;
import com.jalvivex.mobivement.MobivementApplication;

import dashboard.DashboardPolicy;
import dashboard.PolicyParser;

import notifications.NotificationService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class CallsManagementService extends BaseService {

    /**
     * volatile so that writes from one thread are visible to others. startForegroundNotification
     * and stopForegroundService check this flag to avoid repeating their step.
     */
    private volatile boolean foregroundActive = false;

    private CallPolicyManager callMonitor;

    @Inject
    CallControl telephonyUtility;
    @Inject
    CallCapture callLogsManager;
    @Inject
    EditableSettingsStorage mobivementSettings;
    @Inject
    EventLogger eventsManager;
    @Inject
    NotificationHolder foregroundNotificationHolder;
    @Inject
    ContactsManager contactsManager;
    @Inject
    NotificationService notificationService;
    @Inject
    DayLimitRestrictionManager dayLimitRestrictionManager;
    @Inject
    TimeTablePolicyProvider timeTablePolicyProvider;
    @Inject
    Handler handler;
    @Inject
    DashboardPolicy dashboardPolicyProvider;

    private void stopForegroundService() {
        if (!foregroundActive) {
            return;
        }

        // A failed stopForeground is logged instead of thrown. The finally block still clears the
        // flag, so the next start attempt is not skipped.
        try {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } catch (Throwable exception) {
            logger.logWarning("[%s] stopForeground failed: %s", getClass().getSimpleName(), exception.getMessage());
        } finally {
            foregroundActive = false;
        }
    }

    private void releaseCallMonitor() {
        if (callMonitor != null) {
            callMonitor.stopMonitoring();
            callMonitor = null;
        }
    }

    /**
     * Takes the same steps as stopIfInactive. It rebuilds monitoring, and if no monitor exists or
     * the monitor refuses to start, it releases the monitor, leaves the foreground and stops the
     * service.
     */
    private void refreshCallPolicies() {
        logger.logDebug("Refreshing call policies");
        updateCallMonitoring();
        if (callMonitor == null || !callMonitor.startMonitoring()) {
            releaseCallMonitor();
            stopForegroundService();
            stopSelf();
        }
    }

    private Collection collectDashboardNumbers() {
        Collection numbers = new LinkedList();
        PolicyParser policy = dashboardPolicyProvider.get();
        if (policy != null) {
            for (LockdownMenuItem item : (List<LockdownMenuItem>) policy.getItems()) {
                // Only dashboard items whose action code is 30 contribute their payload. With no
                // dashboard policy the result is an empty list.
                if (item.getAction() == 30) {
                    numbers.add(item.getPayload());
                }
            }
        }
        return numbers;
    }

    private List createCallPolicies(DeviceStatusModel status) {
        List<PolicyModel> policies = status.getPolicyList(30);
        // A policy whose properties fail to parse is logged and left out, so the returned list may
        // be shorter than the input, or empty.
        List callPolicies = new ArrayList(policies.size());
        for (PolicyModel policy : policies) {
            try {
                callPolicies.add(new CallPolicy(policy));
            } catch (JSONException exception) {
                logger.logInfo("An error occurred while creating UrlPolicy. %s", exception.getMessage());
            }
        }
        return callPolicies;
    }

    private CallerIdFilter createNumberFilter() {
        PolicyModel policy = settings.getDeviceState().getStatus().getPolicy(35);
        // The filter is built with a flag that says whether a type-35 policy is present in the
        // current device status.
        return new CallerIdFilter(getApplicationContext(), contactsManager, policy != null);
    }

    private TimeTablePolicyModel getTimeTablePolicy() {
        PolicyModel policy = settings.getDeviceState().getStatus().getPolicy(10120);
        if (policy == null) {
            return null;
        }
        return policy.getProps(TimeTablePolicyModel.class);
    }

    /**
     * Returns null, not an empty collection, when the type-100 group policy is absent or its
     * properties do not parse. That null is passed straight to the monitor.
     */
    private Collection getVipPhones2(DeviceStatusModel status) {
        PolicyModel groupPolicy = status.getPolicy(100);
        Collection groupVipPhones = null;
        if (groupPolicy != null) {
            try {
                GroupSettingsModel groupSettings = GroupSettingsModel.fromJson(new JSONObject(groupPolicy.getProperties()));
                groupVipPhones = groupSettings.getVipPhones();
            } catch (JSONException exception) {
                logger.logInfo("Cannot parse group settings: %s", exception.getMessage());
            }
        }

        return groupVipPhones;
    }

    private void updateCallMonitoring() {
        DeviceStatusModel status = settings.getDeviceState().getStatus();
        // When the device cannot place calls or call-log permissions are not all granted, any
        // running monitor is released before policies are read.
        if (!telephonyUtility.isCallingSupported()) {
            logger.logVerbose("[%s] Call management is not supported on this device.", getClass().getSimpleName());
            releaseCallMonitor();
            return;
        }
        if (!callLogsManager.hasAllPermissions()) {
            logger.logWarning("[%s] Call management permissions missing, not starting manager. Missing=%s", getClass().getSimpleName(), callLogsManager.getMissingPermissions());
            releaseCallMonitor();
            return;
        }
        List callPolicies = createCallPolicies(status);
        TimeTablePolicyModel timetablePolicy = getTimeTablePolicy();
        CallerIdFilter callerFilter = createNumberFilter();
        // Fetches the contacts' phone numbers on the executor and discards the result. The method
        // does not wait for it.
        this.executorService.execute(() -> {
            this.contactsManager.getPhoneNumbers();
        });
        // Monitoring is turned off only when all four sources are empty: no type-30 policies, no
        // timetable policy, a disabled caller filter, and hasCallPolicies false (which checks
        // type-1030 policies in approved-calls mode).
        if (callPolicies.isEmpty() && timetablePolicy == null && !callerFilter.isEnabled() && !hasCallPolicies()) {
            logger.logDebug("Call Policy is not set, call monitoring is turned off.");
            releaseCallMonitor();
            return;
        }
        // The first call creates the monitor with every collaborator. Later calls only push new
        // policies, VIP phones, dashboard numbers and the filter into the existing instance;
        // callers then invoke startMonitoring.
        if (callMonitor == null) {
            AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
            CallBlockNotifier callBlockNotifier = new CallBlockNotifier(this, logger, eventsManager);
            callMonitor = new CallPolicyManager(callPolicies, logger, callBlockNotifier, callLogsManager, notificationService, getVipPhones2(status), collectDashboardNumbers(), callerFilter, telephonyUtility, audioManager, storageProvider.getStorage(), mobivementSettings, timeTablePolicyProvider, dayLimitRestrictionManager, handler);
        } else {
            callMonitor.updatePolicies(callPolicies, getVipPhones2(status), collectDashboardNumbers(), callerFilter);
        }
    }

    private boolean hasCallPolicies() {
        DeviceStatusModel status = settings.getDeviceState().getStatus();
        if (settings.isApprovedCallsMode()) {
            return !status.getPolicyList(1030).isEmpty();
        }
        return !createCallPolicies(status).isEmpty();
    }

    /**
     * Any Throwable during the checks counts as inactive. Otherwise the result is true when
     * calling is supported, permissions are granted, and either a monitor exists or call policies
     * are present.
     */
    private boolean isCallMonitoringActive() {
        try {
            if (!telephonyUtility.isCallingSupported()) {
                return false;
            }
            if (!callLogsManager.hasAllPermissions()) {
                return false;
            }
            return callMonitor != null || this.hasCallPolicies();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    protected boolean isServiceActive() {
        return callMonitor != null && isCallMonitoringActive();
    }

    private void stopIfInactive() {
        updateCallMonitoring();
        if (callMonitor == null || !callMonitor.startMonitoring()) {
            releaseCallMonitor();
            stopForegroundService();
            stopSelf();
        }
    }

    private void startForegroundNotification() {
        if (foregroundActive) {
            return;
        }
        // The flag is set only after startForegroundSafely returns, so an exception leaves
        // foregroundActive false. onStartCommand catches a SecurityException thrown from here.
        startForegroundSafely(foregroundNotificationHolder.getNotification(), 0);
        foregroundActive = true;
    }

    private int stopSelfAndReturn(int startId) {
        releaseCallMonitor();
        stopForegroundService();
        // stopSelf(startId) stops the service only if startId is the most recent start request, so
        // a newer command keeps it running. The other teardown paths call stopSelf()
        // unconditionally.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs right after super.onCreate, so every @Inject field is null until this
        // line.
        MobivementApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        logger.logDebug("[%s] destroyed", getClass().getSimpleName());

        stopForegroundService();
        releaseCallMonitor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        logger.logVerbose("[%s] Starting calls management service %s", getClass().getSimpleName(), intent);

        if (intent == null)
            logger.logInfo("[%s] Received null intent", getClass().getSimpleName());
        try {
            // Objects.equals tolerates a null action, and a null intent is handled like the start
            // action. An action matching none of the three falls straight through to the check
            // below.
            if (intent == null || Objects.equals(intent.getAction(), ServiceActions.startCallsManagementIntent.getAction()))
                stopIfInactive();
            else if (Objects.equals(intent.getAction(), ServiceActions.updateCallsManagementIntent.getAction()))
                refreshCallPolicies();
            else if (Objects.equals(intent.getAction(), ServiceActions.stopCallsManagementIntent.getAction()))
            {
                return stopSelfAndReturn(startId);
            }

            // This check runs after the action handling, so it sees whatever monitor that handling
            // left. When the check fails, the monitor is released and the service stops.
            if (isCallMonitoringActive()) {
                try {
                    startForegroundNotification();
                } catch (SecurityException exception) {
                    logger.logWarning("SecurityException while starting foreground service: %s", exception.getMessage());
                    releaseCallMonitor();
                    stopForegroundService();
                    stopSelf();
                    return START_NOT_STICKY;
                }
            } else {
                releaseCallMonitor();
                stopForegroundService();
                stopSelf();
            }
        }
        catch (Exception e){
            // Errors from any branch are logged, and the service still returns START_NOT_STICKY,
            // so the system does not recreate it with a null intent after a kill.
            logger.logError(String.format("[%s] Failed to start service", getClass().getSimpleName()), e);
        }
        return START_NOT_STICKY;
    }
}
