package com.jalvivex.mobivement.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Telephony;

import androidx.core.content.ContextCompat;

import app.agent.SmsWritePermissions;
import app.contacts.ContactsManager;
import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.device.policy.DictionaryManager;
import app.device.policy.InstalledAppManager;
import app.settings.SettingsStorage;
import app.sms.SmsCapture;

import com.jalvivex.core.model.DeviceStateModel;

import notifications.NotificationService;
import sms.policy.RuleMatcher;
import sms.policy.SmsManagedRules;
import storage.SmsStoreRegistry;

/**
 * The SMS side of the policies. While SMS managed-state policies (70030) exist it takes every
 * received message: a message the rules match is handled by them and blocked, any other message
 * is let through and kept, and the kept messages are handed on for analysis and reporting.
 */
public class SmsCaptureManager {
    private static final int SMS_POLICY_TYPE = 70030;

    private final Context context;
    private final AppLogger logger;
    private final SmsStoreRegistry storage;
    private final SmsCapture smsLogsManager;
    private final Handler handler;
    private final ContactsManager contactsManager;
    private final SmsBlocker smsBlocker;
    private final DictionaryManager dictionaryManager;
    private final SmsWritePermissions smsWritePermissions;
    private final RuleMatcher ruleMatcher;
    private final InstalledAppManager installedAppManager;
    private final NotificationService notificationService;
    private final SettingsStorage settings;

    private BroadcastReceiver smsReceiver;

    public SmsCaptureManager(Context context, AppLogger logger, SmsStoreRegistry storage, SmsCapture smsLogsManager, Handler handler,
                             ContactsManager contactsManager, SmsBlocker smsBlocker, DictionaryManager dictionaryManager,
                             SmsWritePermissions smsWritePermissions, RuleMatcher ruleMatcher, InstalledAppManager installedAppManager,
                             NotificationService notificationService, SettingsStorage settings) {
        this.context = context;
        this.logger = logger;
        this.storage = storage;
        this.smsLogsManager = smsLogsManager;
        this.handler = handler;
        this.contactsManager = contactsManager;
        this.smsBlocker = smsBlocker;
        this.dictionaryManager = dictionaryManager;
        this.smsWritePermissions = smsWritePermissions;
        this.ruleMatcher = ruleMatcher;
        this.installedAppManager = installedAppManager;
        this.notificationService = notificationService;
        this.settings = settings;
    }

    public boolean hasSmsPolicies() {
        DeviceStateModel state = settings.getDeviceState();
        return state != null && state.getStatus() != null && !state.getStatus().getPolicyList(SMS_POLICY_TYPE).isEmpty();
    }

    /**
     * Has the rules read the current policies again.
     */
    public void reloadPolicies() {
        notificationService.sendNotification(SmsManagedRules.NOTIFICATION_CATEGORY);
    }

    public synchronized void startMonitoring() {
        if (smsReceiver != null) {
            return;
        }
        if (!smsLogsManager.hasReceivePermission()) {
            logger.logWarning("[SmsCaptureManager][startMonitoring] - no permission to receive messages");
            return;
        }
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // Ahead of the messaging apps, so a refused message can be stopped before them.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        smsReceiver = new SmsReceivedReceiver(this);
        ContextCompat.registerReceiver(context, smsReceiver, filter, null, handler, ContextCompat.RECEIVER_EXPORTED);
        smsLogsManager.startCapture();
        logger.logDebug("[SmsCaptureManager][startMonitoring] - started");
    }

    public synchronized void stopMonitoring() {
        if (smsReceiver != null) {
            try {
                context.unregisterReceiver(smsReceiver);
            } catch (IllegalArgumentException e) {
                logger.logWarning("[SmsCaptureManager][stopMonitoring] - %s", e.getMessage());
            }
            smsReceiver = null;
            logger.logDebug("[SmsCaptureManager][stopMonitoring] - stopped");
        }
    }

    /**
     * Stops monitoring and the capture of the device's messages.
     */
    public synchronized void shutdown() {
        stopMonitoring();
        smsLogsManager.stopCapture();
    }

    public boolean isMonitoring() {
        return smsReceiver != null;
    }

    /**
     * Returns true when the message was let through.
     */
    public boolean onMessageReceived(BroadcastReceiver receiver, String sender, String body, long time) {
        boolean matched;
        try {
            matched = ruleMatcher.matches2(sender == null ? "" : sender, body == null ? "" : body, settings.isStatusActive());
        } catch (RuntimeException e) {
            logger.logError("[SmsCaptureManager][onMessageReceived] - rules failed", e);
            matched = false;
        }
        if (matched) {
            smsBlocker.blockMessage(receiver, sender, body, time, smsWritePermissions);
            return false;
        }
        if (storage.getSmsStore().addMessage(sender, body, time, Telephony.Sms.MESSAGE_TYPE_INBOX)) {
            collectMessages(1);
        }
        return true;
    }

    /**
     * Newly kept messages go to the content analysis, which reports them.
     */
    public void collectMessages(int newMessages) {
        logger.logDebug("[SmsCaptureManager][collectMessages] - %d new messages", newMessages);
        notificationService.sendNotification(BroadcastActions.analyzeTextMessages);
    }
}
