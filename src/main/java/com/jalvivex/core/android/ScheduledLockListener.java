/*
 * On boot completed, restores the pending user-mode switch. A switch time already in the past is
 * applied at once by flipping the stored mode; otherwise the flip is scheduled for the stored
 * time. Every other action is ignored.
 */
package com.jalvivex.core.android;

import android.os.Bundle;

import app.core.BroadcastActions;
import notifications.NotificationListener;
import app.settings.SettingsStorage;
import app.util.SwitchProtectionScheduler;

public class ScheduledLockListener implements NotificationListener {

    private final SettingsStorage settings;
    private final SwitchProtectionScheduler lockScheduler;

    public ScheduledLockListener(SettingsStorage settings, SwitchProtectionScheduler lockScheduler) {
        this.settings = settings;
        this.lockScheduler = lockScheduler;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        if (BroadcastActions.bootCompletedAction.equalsIgnoreCase(action)) {
            long switchTime = settings.getSwitchModeTime();
            if (switchTime > 0 && switchTime < System.currentTimeMillis()) {
                lockScheduler.setUserMode(!settings.isUserMode(), 0);
            } else {
                // Also reached when the switch time is 0 or negative, and that value is passed to
                // the scheduler unchanged.
                lockScheduler.scheduleSwitchProtection(!settings.isUserMode(), switchTime);
            }
        }
    }
}
