package app.basic;

import android.content.Context;

import app.core2.AppLogger;
import lockdown.LockdownConfig;
import lockdown.LockdownException;
import lockdown.LockdownManager;
import lockdown.LockdownSettings;
import lockdown.LockdownStatusBarCollapser;

/**
 * Lockdown of devices without an MDM: the lockdown screen itself stays in front; this manager
 * hides the status bar's content and keeps the app out of the recent-apps list when the page asks
 * for it.
 */
public class BasicLockdownManager implements LockdownManager {
    private final AppLogger logger;
    private final Context context;
    private final LockdownConfig lockdownConfig;
    private final RecentHistoryBlocker recentHistoryBlocker;

    public BasicLockdownManager(AppLogger logger, Context context, LockdownConfig lockdownConfig,
                                RecentHistoryBlocker recentHistoryBlocker) {
        this.logger = logger;
        this.context = context;
        this.lockdownConfig = lockdownConfig;
        this.recentHistoryBlocker = recentHistoryBlocker;
    }

    @Override
    public void startLockdown(LockdownSettings settings) throws LockdownException {
        if (settings == null) {
            throw new LockdownException("[BasicLockdownManager] No lockdown settings");
        }
        logger.logDebug("[BasicLockdownManager][startLockdown] - statusBar=%s taskManager=%s",
                settings.isHideStatusBar(), settings.isBlockTaskManager());
        if (settings.isHideStatusBar() && lockdownConfig instanceof LockdownStatusBarCollapser) {
            ((LockdownStatusBarCollapser) lockdownConfig).start();
        }
        if (settings.isBlockTaskManager()) {
            recentHistoryBlocker.block();
        }
    }

    @Override
    public void stopLockdown() throws LockdownException {
        logger.logDebug("[BasicLockdownManager][stopLockdown]");
        if (lockdownConfig instanceof LockdownStatusBarCollapser) {
            ((LockdownStatusBarCollapser) lockdownConfig).stop();
        }
        recentHistoryBlocker.unblock();
    }
}
