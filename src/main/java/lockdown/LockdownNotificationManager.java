package lockdown;

/**
 * Shows the ongoing notification that tells a lockdown is running, and removes it.
 */
public interface LockdownNotificationManager {

    void showLockdownNotification();

    void cancelLockdownNotification();
}
