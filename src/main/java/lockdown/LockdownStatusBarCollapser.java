package lockdown;

import app.core2.AppLogger;

/**
 * The lockdown configuration of platforms without an MDM: while the status bar is to be hidden,
 * the shade holds only the ongoing lockdown notification.
 */
public class LockdownStatusBarCollapser implements LockdownConfig {
    private final LockdownNotificationManager notificationManager;
    private final AppLogger logger;
    private boolean active;

    public LockdownStatusBarCollapser(LockdownNotificationManager notificationManager, AppLogger logger) {
        this.notificationManager = notificationManager;
        this.logger = logger;
    }

    public synchronized void start() {
        if (active) {
            return;
        }
        active = true;
        notificationManager.showLockdownNotification();
        logger.logDebug("[LockdownStatusBarCollapser][start] - started");
    }

    public synchronized void stop() {
        if (!active) {
            return;
        }
        active = false;
        notificationManager.cancelLockdownNotification();
        logger.logDebug("[LockdownStatusBarCollapser][stop] - stopped");
    }

    public synchronized boolean isActive() {
        return active;
    }
}
