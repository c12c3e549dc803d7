/*
 * On each notification, reads the stored settings and, only while user mode is set, calls the
 * device manager's user-mode handling. Event type and payload are not used.
 */
package app.core;

import android.os.Bundle;

import app.agent.DeviceManager;
import notifications.NotificationListener;
import app.settings.SettingsStorage;

public class ProtectionNotificationListener implements NotificationListener {

    private final DeviceManager deviceManager;
    private final SettingsStorage applicationSettings;

    public ProtectionNotificationListener(DeviceManager deviceManager,
                                          SettingsStorage applicationSettings) {
        this.deviceManager = deviceManager;
        this.applicationSettings = applicationSettings;
    }

    @Override
    public void onNotification(String eventType, Bundle data) {
        // The setting is read at event time rather than cached, so a change to user mode applies
        // from the next notification.
        if (applicationSettings.isUserMode()) {
            deviceManager.handleUserMode();
        }
    }
}
