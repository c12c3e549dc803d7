package notifications;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

/**
 * Do-not-disturb (notification policy) access: whether the app holds it, and the system screen
 * that grants it.
 */
public class DeviceNotificationsManager {

    private final NotificationManager notificationManager;

    public DeviceNotificationsManager(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    public boolean isAccessGranted() {
        return notificationManager.isNotificationPolicyAccessGranted();
    }

    public void requestAccess(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
    }
}
