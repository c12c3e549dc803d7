package app.calls;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.core2.AppLogger;

/**
 * What the device can do on the phone network (calls, text messages) and the few call actions
 * the app takes: watching the call state and ending or silencing a call.
 */
public class CallControl {
    private final AppLogger logger;
    private final TelephonyManager telephonyManager;
    private final TelecomManager telecomManager;
    private final PackageManager packageManager;

    public CallControl(AppLogger logger, TelephonyManager telephonyManager, TelecomManager telecomManager, PackageManager packageManager) {
        this.logger = logger;
        this.telephonyManager = telephonyManager;
        this.telecomManager = telecomManager;
        this.packageManager = packageManager;
    }

    private boolean hasTelephony() {
        return telephonyManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * A device without a voice radio (a tablet with data only) cannot place or take calls.
     */
    public boolean isCallingSupported() {
        return hasTelephony() && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public boolean isMessagingSupported() {
        if (!hasTelephony()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING)) {
            return false;
        }
        return telephonyManager.isSmsCapable();
    }

    public boolean supportsCalls() {
        return isCallingSupported();
    }

    public boolean supportsSms() {
        return isMessagingSupported();
    }

    public int getCallState() {
        try {
            return telephonyManager == null ? TelephonyManager.CALL_STATE_IDLE : telephonyManager.getCallState();
        } catch (SecurityException e) {
            logger.logWarning("[CallControl][getCallState] - %s", e.getMessage());
            return TelephonyManager.CALL_STATE_IDLE;
        }
    }

    public void listenCallState(PhoneStateListener listener) {
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void stopListening(PhoneStateListener listener) {
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Returns false when the platform refuses (no ANSWER_PHONE_CALLS, no call to end).
     */
    @SuppressLint("MissingPermission")
    public boolean endCall() {
        if (telecomManager == null) {
            return false;
        }
        try {
            boolean ended = telecomManager.endCall();
            logger.logDebug("[CallControl][endCall] - ended=%s", ended);
            return ended;
        } catch (SecurityException e) {
            logger.logWarning("[CallControl][endCall] - not permitted: %s", e.getMessage());
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    public void silenceRinger() {
        if (telecomManager == null) {
            return;
        }
        try {
            telecomManager.silenceRinger();
        } catch (SecurityException e) {
            logger.logWarning("[CallControl][silenceRinger] - not permitted: %s", e.getMessage());
        }
    }
}
