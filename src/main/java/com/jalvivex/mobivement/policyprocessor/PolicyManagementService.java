package com.jalvivex.mobivement.policyprocessor;

import app.agent.NotificationListener;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.Toast;

import app.calls.CallControl;
import app.contacts.ContactsManager;
import app.core.BroadcastActions;
import app.core.ServiceActions;
import notifications.NotificationService;

import com.jalvivex.core.android.BaseService;
import com.jalvivex.core.android.NotificationHolder;
import com.jalvivex.core.android.ThrottledChangeObserver;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.android.AutoTimeSetting;
import com.jalvivex.mobivement.android.AutoTimeZoneSetting;
import com.jalvivex.mobivement.sms.SmsCaptureManager;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Runs the SMS policy manager and the time, time zone and contacts trackers.
 * Stays in the foreground only while SMS policies are active on a device that supports messaging.
 */
public class PolicyManagementService extends BaseService {

    @Inject
    NotificationHolder foregroundNotificationHolder;

    @Inject
    CallControl telephonyUtility;

    @Inject
    ThrottledChangeObserver contactContentObserver;

    @Inject
    NotificationService notificationService;

    @Inject
    NotificationListener timeScreenMonitoring;

    @Inject
    AutoTimeZoneSetting timeZoneSettingsTracker;

    @Inject
    AutoTimeSetting timeSettingsTracker;

    @Inject
    ContactsManager contactsManager;

    @Inject
    SmsCaptureManager smsPolicyManager;

    // main-thread handler + periodic watchdog to stop stale foreground sessions
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The watchdog period is 25 s on API 34 and above, and 60 s below.
     */
    private static final long watchdogIntervalMillis =
            (Build.VERSION.SDK_INT >= 34 ? 25_000L : 60_000L); // shorter cadence on Android 14+

    /**
     * Each run either stops the service when no SMS work remains or reschedules itself. A thrown
     * error ends the chain without rescheduling.
     */
    private final Runnable watchdog = new Runnable() {
        @Override public void run() {
            try {
                if (!hasActiveWork()) {
                    logger.logDebug("[PolicyManagementService] Watchdog: no active work → stop foreground & self");
                    stopForegroundSafely();
                    stopSelf();
                    return;
                }
                // Keep checking while work remains
                handler.postDelayed(this, watchdogIntervalMillis);
            } catch (Throwable t) {
                logger.logWarning("[PolicyManagementService] Watchdog error: %s", t.getMessage());
            }
        }
    };

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        // Injection has to happen here, because onStartCommand and onDestroy use the injected
        // fields.
        MobivementApplication.getInstance().getComponent().inject(this);
    }

    protected boolean  shouldRestartOnDestroy() {
        return false;
    }

    public void onDestroy() {
        super.onDestroy();
        // Cancel the watchdog first so it cannot fire on a destroyed service.
        handler.removeCallbacks(watchdog);
        logger.logDebug("[%s] destroyed", getClass().getSimpleName());
        // false leaves the SMS manager running its own stopMonitoring below instead of a full
        // shutdown.
        stopMonitoring(false);
        smsPolicyManager.stopMonitoring();

        stopForegroundSafely();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        logger.logVerbose("[%s] Starting policy management service %s", getClass().getSimpleName(), intent);

        // A null intent does nothing here, and no watchdog is scheduled.
        if (intent == null) {
            logger.logInfo("[%s] Received null intent", getClass().getSimpleName());
            return START_NOT_STICKY;
        }

        // shutdownService returns START_NOT_STICKY, which is nonzero, so this value also marks an
        // explicit stop.
        int stoppedForeground = 0;

        try {
            if (Objects.equals(intent.getAction(), ServiceActions.startPolicyManagementIntent.getAction())) {
                initializePolicies(startId);

            } else if (Objects.equals(intent.getAction(), ServiceActions.updatePolicyManagementIntent.getAction())) {
                reinitializePolicies();

            } else if (Objects.equals(intent.getAction(), ServiceActions.stopPolicyManagementIntent.getAction())) {
                stoppedForeground = shutdownService(startId);

            } else if (Objects.equals(intent.getAction(), ServiceActions.dailyReportIntent.getAction())) {
                logger.logWarning("Daily report has been deprecated.");
            }
        } catch (Exception ex) {
            logger.logError(String.format("[%s] Failed to start service", getClass().getSimpleName()), ex);
        }

        if (stoppedForeground != 0) {
            handler.removeCallbacks(watchdog); // ensure no watchdog after explicit stop
            return START_NOT_STICKY;
        }

        // Remove before posting, so repeated start commands keep only one pending watchdog.
        handler.removeCallbacks(watchdog);
        handler.postDelayed(watchdog, watchdogIntervalMillis);

        // Foreground is held only while SMS work exists. Otherwise the service stops, and
        // onDestroy unregisters what startMonitoring registered.
        if (hasActiveWork()) {
            try {
                startForegroundNotification();
            } catch (SecurityException e) {
                logger.logWarning("SecurityException while starting foreground service: %s", e.getMessage());
                ToastUtils.makeToast(this, "Unable to start foreground service.", Toast.LENGTH_LONG).show();
                stopSelf();
                return START_NOT_STICKY;
            }
        } else {
            stopForegroundSafely();   // no-op if not foreground
            stopSelf();
        }

        return START_NOT_STICKY;
    }

    private int shutdownService(int startId) {
        stopAllMonitoring();
        stopForegroundSafely();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void stopAllMonitoring() {
        stopMonitoring(true);
    }

    /**
     * true shuts the SMS manager down completely. false is used when monitoring restarts or the
     * service is destroyed.
     */
    private void stopMonitoring(boolean stopSms) {
        if (stopSms) {
            smsPolicyManager.shutdown();
        }
        timeZoneSettingsTracker.disable();
        timeSettingsTracker.disable();

        getContentResolver().unregisterContentObserver(contactContentObserver);

        notificationService.unregisterListener(timeScreenMonitoring);
    }

    private void reinitializePolicies() {
        logger.logDebug("Re-initializing policy manager");
        // Unregister first so listeners and the contacts observer are not registered twice.
        stopMonitoring(false);
        startMonitoring();
        updateSmsPolicyState();
    }

    private void startMonitoring() {
        if (telephonyUtility.isMessagingSupported()){
            smsPolicyManager.reloadPolicies();
        }

        if (settings.isAutomaticDateTime()) {
            timeZoneSettingsTracker.enable(true);
            timeSettingsTracker.enable(true);
        } else {
            timeZoneSettingsTracker.disable();
            timeSettingsTracker.disable();
        }

        // The contacts observer is registered only when contacts permission is granted.
        if (contactsManager.hasContactsPermission()) {
            getContentResolver().registerContentObserver(
                    ContactsContract.Contacts.CONTENT_URI,
                    true,
                    contactContentObserver);
        }

        notificationService.registerListener(BroadcastActions.foregroundAppChangedToDateTime, timeScreenMonitoring);
        notificationService.registerListener(BroadcastActions.foregroundAppChangedToDeviceAdmin, timeScreenMonitoring);
    }

    // true if messaging is supported and SMS policies are present
    private boolean hasActiveWork() {
        // Any failure in these checks counts as no work, so the watchdog will then stop the
        // service.
        boolean sms = false;
        try {
            sms = telephonyUtility.isMessagingSupported() && smsPolicyManager.hasSmsPolicies();
        } catch (Throwable ignored) { }
        return sms;
    }

    private void startForegroundNotification() {
        // Type 0 requests no specific foreground service type.
        startForegroundSafely(foregroundNotificationHolder.getNotification(), 0);
    }

    private void stopForegroundSafely() {
        try {
            // remove notification
            stopForeground(true);
        } catch (Throwable t) {
            logger.logWarning("[PolicyManagementService] stopForeground failed: %s", t.getMessage());
        }
    }

    private void initializePolicies(int startId) {
        try {
            // A monitoring error is logged, and the SMS state is still updated afterwards.
            startMonitoring();
        } catch (Exception ex)
        {
            logger.logError("Failed to initialize PolicyManager", ex);
        }
        updateSmsPolicyState();
    }

    /**
     * SMS monitoring runs only when messaging is supported and SMS policies exist. In every other
     * case the manager is shut down.
     */
    private void updateSmsPolicyState() {
        if (!telephonyUtility.isMessagingSupported()) {
            smsPolicyManager.shutdown();
            logger.logVerbose("[%s] SMS policy manager is not started because messaging is not supported on this device.", getClass().getSimpleName());
            return;
        }

        if (!smsPolicyManager.hasSmsPolicies()) {
            smsPolicyManager.shutdown();
            logger.logDebug("[%s] SMS policy manager is not started because no SMS policies are active.", getClass().getSimpleName());
            return;
        }

        smsPolicyManager.startMonitoring();
    }

}
