package com.jalvivex.mobivement.calls;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.calls.CallControl;
import app.capture.CallCapture;
import app.core2.AppLogger;
import app.core2.CallerIdFilter;
import app.dayLimit.DayLimitRestrictionManager;
import app.result.Result;
import app.settings.EditableSettingsStorage;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.TimeTablePolicyModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import notifications.NotificationListener;
import notifications.NotificationService;
import storage.SettingsStore;

/**
 * Watches the call state and ends the calls the call rules refuse. VIP and dashboard numbers
 * always get through; in approved-calls mode only the approved numbers (policy 1030) do. Otherwise
 * a rule that blocks a number ends its calls, a rule that lists allowed numbers ends calls from
 * every other number, the caller id filter ends calls from numbers outside the contacts, and
 * rules that obey screen time end calls while screen time is used up.
 */
public class CallPolicyManager implements NotificationListener {
    private final AppLogger logger;
    private final CallBlockNotifier callBlockNotifier;
    private final CallCapture callCapture;
    private final NotificationService notificationService;
    private final CallControl callControl;
    private final AudioManager audioManager;
    private final SettingsStore storage;
    private final EditableSettingsStorage settings;
    private final TimeTablePolicyProvider timeTablePolicyProvider;
    private final DayLimitRestrictionManager dayLimitRestrictionManager;
    private final Handler handler;

    private volatile List<CallPolicy> callPolicies;
    private volatile Collection<String> vipPhones;
    private volatile Collection<String> dashboardNumbers;
    private volatile CallerIdFilter callerFilter;

    private PhoneStateListener callStateListener;
    private String pendingOutgoingNumber;
    private boolean ringerMuted;

    public CallPolicyManager(List callPolicies, AppLogger logger, CallBlockNotifier callBlockNotifier, CallCapture callCapture,
                             NotificationService notificationService, Collection vipPhones, Collection dashboardNumbers,
                             CallerIdFilter callerFilter, CallControl callControl, AudioManager audioManager, SettingsStore storage,
                             EditableSettingsStorage settings, TimeTablePolicyProvider timeTablePolicyProvider,
                             DayLimitRestrictionManager dayLimitRestrictionManager, Handler handler) {
        this.logger = logger;
        this.callBlockNotifier = callBlockNotifier;
        this.callCapture = callCapture;
        this.notificationService = notificationService;
        this.callControl = callControl;
        this.audioManager = audioManager;
        this.storage = storage;
        this.settings = settings;
        this.timeTablePolicyProvider = timeTablePolicyProvider;
        this.dayLimitRestrictionManager = dayLimitRestrictionManager;
        this.handler = handler;
        updatePolicies(callPolicies, vipPhones, dashboardNumbers, callerFilter);
    }

    public void updatePolicies(List callPolicies, Collection vipPhones, Collection dashboardNumbers, CallerIdFilter callerFilter) {
        this.callPolicies = callPolicies == null ? Collections.emptyList() : new ArrayList<CallPolicy>(callPolicies);
        this.vipPhones = vipPhones == null ? Collections.emptyList() : new ArrayList<String>(vipPhones);
        this.dashboardNumbers = dashboardNumbers == null ? Collections.emptyList() : new ArrayList<String>(dashboardNumbers);
        this.callerFilter = callerFilter;
        logger.logDebug("[CallPolicyManager][updatePolicies] - %d call policies", this.callPolicies.size());
    }

    /**
     * Returns false when the call state cannot be watched (no permission to read it).
     */
    public synchronized boolean startMonitoring() {
        if (callStateListener != null) {
            return true;
        }
        if (!callCapture.hasAllPermissions()) {
            logger.logWarning("[CallPolicyManager][startMonitoring] - missing %s", callCapture.getMissingPermissions());
            return false;
        }
        try {
            callStateListener = new CallStateListener();
            callControl.listenCallState(callStateListener);
        } catch (RuntimeException e) {
            logger.logError("[CallPolicyManager][startMonitoring] - cannot watch the call state", e);
            callStateListener = null;
            return false;
        }
        notificationService.register(OutgoingCallReceiver.ACTION_OUTGOING_CALL, this);
        logger.logDebug("[CallPolicyManager][startMonitoring] - started");
        return true;
    }

    public synchronized void stopMonitoring() {
        notificationService.unregister(this);
        if (callStateListener != null) {
            try {
                callControl.stopListening(callStateListener);
            } catch (RuntimeException e) {
                logger.logWarning("[CallPolicyManager][stopMonitoring] - %s", e.getMessage());
            }
            callStateListener = null;
        }
        restoreRinger();
        logger.logDebug("[CallPolicyManager][stopMonitoring] - stopped");
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        if (OutgoingCallReceiver.ACTION_OUTGOING_CALL.equals(action) && extras != null) {
            synchronized (this) {
                pendingOutgoingNumber = extras.getString(OutgoingCallReceiver.EXTRA_OUTGOING_CALL_NUMBER);
            }
        }
    }

    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            try {
                onCallState(state, phoneNumber);
            } catch (RuntimeException e) {
                logger.logError("[CallPolicyManager][onCallStateChanged] - failed", e);
            }
        }
    }

    void onCallState(int state, String phoneNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            String number = emptyToNull(phoneNumber);
            CallPolicy refusing = findRefusingPolicy(number, true);
            if (refusing != null || !isIncomingAllowed(number)) {
                muteRinger();
                endCall(number, true, refusing);
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            String number;
            synchronized (this) {
                number = pendingOutgoingNumber;
                pendingOutgoingNumber = null;
            }
            if (number != null) {
                CallPolicy refusing = findRefusingPolicy(number, false);
                if (refusing != null || !isOutgoingAllowed(number)) {
                    endCall(number, false, refusing);
                }
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            restoreRinger();
        }
    }

    private void endCall(String number, boolean incoming, CallPolicy policy) {
        logger.logInfo("[CallPolicyManager][endCall] - ending %s call with %s", incoming ? "incoming" : "outgoing", number);
        callControl.endCall();
        boolean notifyUser = policy == null || policy.isNotifyUser();
        boolean notifyServer = policy == null || policy.isNotifyServer();
        handler.post(() -> callBlockNotifier.onCallBlocked(number, incoming, notifyUser, notifyServer));
    }

    private void muteRinger() {
        if (audioManager != null && !ringerMuted) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
            ringerMuted = true;
        }
    }

    private void restoreRinger() {
        if (audioManager != null && ringerMuted) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
            ringerMuted = false;
        }
    }

    private static String emptyToNull(String number) {
        return number == null || number.isEmpty() ? null : number;
    }

    private static boolean containsNumber(Collection<String> numbers, String number) {
        if (number == null) {
            return false;
        }
        for (String listed : numbers) {
            if (listed != null && PhoneNumberUtils.compare(listed, number)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPrivileged(String number) {
        return containsNumber(vipPhones, number) || containsNumber(dashboardNumbers, number);
    }

    private boolean isApproved(String number) {
        List<String> approved = new ArrayList<>();
        for (PolicyModel policy : settings.getDeviceState().getStatus().getPolicyList(1030)) {
            approved.addAll(policy.getContent());
        }
        return containsNumber(approved, number);
    }

    /**
     * Screen time counts as used up when the daily allowance is spent or the timetable blocks
     * this moment.
     */
    private boolean isScreenTimeLeft() {
        if (!dayLimitRestrictionManager.isAllowed()) {
            return false;
        }
        Result<TimeTablePolicyModel> timeTable = timeTablePolicyProvider.get();
        return !(timeTable.isPresent() && timeTable.get().isNowBlocked());
    }

    /**
     * The active rule that blocks this number in this direction, or null.
     */
    private CallPolicy findRefusingPolicy(String number, boolean incoming) {
        if (isPrivileged(number)) {
            return null;
        }
        for (CallPolicy policy : callPolicies) {
            if (!policy.isNowInSchedule()) {
                continue;
            }
            if (incoming && policy.isFlagTwoOnly() && policy.matchesIncomingNumber(number)) {
                return policy;
            }
            if (!incoming && policy.isFlagFourOnly() && policy.matchesOutgoingNumber(number)) {
                return policy;
            }
        }
        return null;
    }

    boolean isIncomingAllowed(String number) {
        if (isPrivileged(number)) {
            return true;
        }
        if (settings.isApprovedCallsMode()) {
            return isApproved(number);
        }
        CallerIdFilter filter = callerFilter;
        if (filter != null && !filter.isAllowed(number)) {
            return false;
        }
        return isAllowedByLists(number, true);
    }

    boolean isOutgoingAllowed(String number) {
        if (isPrivileged(number)) {
            return true;
        }
        if (settings.isApprovedCallsMode()) {
            return isApproved(number);
        }
        return isAllowedByLists(number, false);
    }

    private boolean isAllowedByLists(String number, boolean incoming) {
        boolean hasAllowList = false;
        boolean listed = false;
        boolean obeyScreenTime = false;
        for (CallPolicy policy : callPolicies) {
            if (!policy.isNowInSchedule()) {
                continue;
            }
            obeyScreenTime |= policy.getObeyScreenTime();
            boolean allowList = incoming ? policy.hasFlagsOneAndTwo() : policy.hasFlagsOneAndFour();
            if (allowList) {
                hasAllowList = true;
                listed |= incoming ? policy.matchesIncomingNumber(number) : policy.matchesOutgoingNumber(number);
            }
        }
        if (hasAllowList && !listed) {
            return false;
        }
        return !obeyScreenTime || isScreenTimeLeft();
    }
}
