package app.sms;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Telephony;

import androidx.core.content.ContextCompat;

import app.agent.InstallInfo;
import app.contacts.ContactsManager;
import app.core2.AppLogger;
import app.device.policy.TelephonyInfo;
import app.messagecapture.MessageCaptureController;
import app.settings.EditableSettingsStorage;

import device.DeviceInfo;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import storage.SmsStore;

/**
 * The text-message log of the device: the permissions it needs, and the capture that keeps the
 * device's received and sent messages in the SmsStore once each. After a capture that kept new
 * messages, the collector is told how many.
 */
public class SmsCapture {

    /**
     * Receives the number of messages a capture newly kept.
     */
    public interface Collector {
        void collectMessages(int newMessages);
    }

    /** Messages read from the device's store in one capture, newest first. */
    private static final int CAPTURE_LIMIT = 500;

    private static final Set<String> REQUIRED_PERMISSIONS = new LinkedHashSet<>(Arrays.asList(
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS));

    private final Context context;
    private final AppLogger logger;
    private final SmsStore smsStore;
    private final MessageCaptureController captureController;
    private final Collector collector;

    public SmsCapture(Context context, EditableSettingsStorage settings, AppLogger logger, ContactsManager contactsManager, InstallInfo installInfo, TelephonyInfo telephonyInfo, DeviceInfo deviceInfo) {
        this.context = context;
        this.logger = logger;
        this.smsStore = null;
        this.captureController = null;
        this.collector = null;
    }

    public SmsCapture(SmsStore smsStore, MessageCaptureController captureController, Collector collector, AppLogger logger) {
        this.context = captureController.getContext();
        this.logger = logger;
        this.smsStore = smsStore;
        this.captureController = captureController;
        this.collector = collector;
        captureController.setCaptureTask(this::captureMessages);
    }

    public Set<String> getRequiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    public Set<String> requiredPermissions() {
        return getRequiredPermissions();
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasReceivePermission() {
        return isGranted(Manifest.permission.RECEIVE_SMS);
    }

    public boolean hasRequiredPermissions() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts keeping the messages of the device's store as they change.
     */
    public void startCapture() {
        if (captureController != null) {
            captureController.start();
        }
    }

    public void stopCapture() {
        if (captureController != null) {
            captureController.stop();
        }
    }

    /**
     * Keeps one message. Returns false when it was kept before or there is no store.
     */
    public boolean captureMessage(String address, String body, long time, int type) {
        if (smsStore == null) {
            return false;
        }
        boolean added = smsStore.addMessage(address, body, time, type);
        if (added && collector != null) {
            collector.collectMessages(1);
        }
        return added;
    }

    /**
     * Reads the received and sent messages of the device's store and keeps the ones not kept yet.
     */
    public int captureMessages() {
        if (smsStore == null) {
            return 0;
        }
        if (!isGranted(Manifest.permission.READ_SMS)) {
            logger.logDebug("[SmsCapture][captureMessages] - no READ_SMS permission");
            return 0;
        }
        int added = 0;
        Cursor cursor = context.getContentResolver().query(
                Telephony.Sms.CONTENT_URI,
                new String[]{Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.DATE, Telephony.Sms.TYPE},
                Telephony.Sms.TYPE + " IN (?, ?)",
                new String[]{Integer.toString(Telephony.Sms.MESSAGE_TYPE_INBOX), Integer.toString(Telephony.Sms.MESSAGE_TYPE_SENT)},
                Telephony.Sms.DATE + " DESC");
        if (cursor == null) {
            return 0;
        }
        try {
            int read = 0;
            while (cursor.moveToNext() && read++ < CAPTURE_LIMIT) {
                if (smsStore.addMessage(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3))) {
                    added++;
                }
            }
        } finally {
            cursor.close();
        }
        logger.logDebug("[SmsCapture][captureMessages] - %d new messages", added);
        if (added > 0 && collector != null) {
            collector.collectMessages(added);
        }
        return added;
    }
}
