/*
 * Switches the device between two modes when a notification arrives, driven only by the
 * "user_mode" extra; the action string is ignored. In user mode it locks through the DeviceManager
 * and applies policies. Otherwise it unlocks and resets policies. It then logs event code 2002 or
 * 2001, schedules switch protection for the opposite mode at the stored switch time, and
 * broadcasts ACTION_SCHEDULE_UPDATE. The field names do not match their types, so go by the types.
 */
package com.jalvivex.mobivement.settings;

import app.agent.DeviceManager;
import app.agent.NotificationActions;
import app.device.policy.EventLogger;
import notifications.NotificationListener;
import notifications.NotificationService;
import app.policy.processor.PolicyProcessor;
import app.remote.PolicyException;
import app.schedule.ScheduleManager;
import app.settings.SettingsStorage;
import app.util.SwitchProtectionScheduler;

import android.os.Bundle;
import android.util.Log;

public class UserModeNotificationHandler implements NotificationListener {
    private final DeviceManager lockController;
    private final PolicyProcessor kioskController;
    private final EventLogger notificationManager;
    private final NotificationService eventTracker;
    private final ScheduleManager statusReporter;
    private final SettingsStorage deviceInfo;
    private final SwitchProtectionScheduler policyManager;

    public UserModeNotificationHandler(
            final DeviceManager lockController,
            final PolicyProcessor kioskController,
            final EventLogger notificationManager,
            final NotificationService eventTracker,
            final ScheduleManager statusReporter,
            final SettingsStorage deviceInfo,
            final SwitchProtectionScheduler policyManager
    ) {
        this.lockController = lockController;
        this.kioskController = kioskController;
        this.notificationManager = notificationManager;
        this.eventTracker = eventTracker;
        this.statusReporter = statusReporter;
        this.deviceInfo = deviceInfo;
        this.policyManager = policyManager;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        // A missing key reads as false, which is handled as leaving user mode. extras must not be
        // null.
        boolean userMode = extras.getBoolean("user_mode");

        // Only PolicyException is caught. If lock or unlock throws it, the policy step after it is
        // skipped. Either way it is logged, and the event, scheduling and broadcast below still
        // run.
        try {
            if (userMode) {
                lockController.lock();
                kioskController.applyPolicies(true);
            } else {
                lockController.unlock();
                kioskController.reset();
            }
        } catch (PolicyException e) {
            Log.w("[UserModeNotificationHandler]", "Cannot switch policies", e);
        }
        int eventCode = userMode ? 2002 : 2001;
        notificationManager.showNotification(eventCode, "");

        // Passes the inverse of the current mode together with the switch time read from settings.
        policyManager.scheduleSwitchProtection(!userMode, deviceInfo.getSwitchModeTime());
        eventTracker.sendAction(NotificationActions.ACTION_SCHEDULE_UPDATE);
    }
}
