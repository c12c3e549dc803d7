package lockdown;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.core2.AppLogger;
import app.device.policy.InstalledAppManager;
import storage.AppliedPolicyStorage;
import text.TextManager;

import javax.inject.Provider;

/**
 * Starts and stops a lockdown (the web page or the vanilla menu): enables its lockdown activity,
 * hands the page's or menu's settings to the platform lockdown manager and opens the activity;
 * stopping undoes both.
 */
public class LockdownHelper {
    private final Context context;
    private final AppLogger logger;
    private final PackageManager packageManager;
    private final AppliedPolicyStorage lockdownStore;
    private final TextManager textManager;
    private final InstalledAppManager installedAppManager;
    private final LockdownManager lockdownManager;
    private final Provider<? extends LockdownSettings> pageProvider;
    private final ComponentName lockdownActivity;

    public LockdownHelper(Context context, AppLogger logger, PackageManager packageManager,
                          AppliedPolicyStorage lockdownStore, TextManager textManager,
                          InstalledAppManager installedAppManager, LockdownManager lockdownManager,
                          Provider<? extends LockdownSettings> pageProvider, ComponentName lockdownActivity) {
        this.context = context;
        this.logger = logger;
        this.packageManager = packageManager;
        this.lockdownStore = lockdownStore;
        this.textManager = textManager;
        this.installedAppManager = installedAppManager;
        this.lockdownManager = lockdownManager;
        this.pageProvider = pageProvider;
        this.lockdownActivity = lockdownActivity;
    }

    /**
     * Starts the lockdown when the current policy yields a page. Returns false when there is no
     * page to show, so the caller tries again on its next pass.
     */
    public boolean canLockdown() throws LockdownException {
        final LockdownSettings page = pageProvider.get();
        if (page == null) {
            logger.logInfo("[LockdownHelper][canLockdown] - no lockdown page available");
            return false;
        }
        try {
            packageManager.setComponentEnabledSetting(lockdownActivity,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (RuntimeException e) {
            throw new LockdownException("Cannot enable lockdown activity", e);
        }
        lockdownManager.startLockdown(page);

        final Intent intent = new Intent();
        intent.setComponent(lockdownActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            throw new LockdownException("Cannot start lockdown activity", e);
        }
        logger.logDebug("[LockdownHelper][canLockdown] - lockdown started");
        return true;
    }

    /**
     * With stop set, the platform lockdown ends and the lockdown activity is disabled; otherwise the
     * lockdown is started as in canLockdown.
     */
    public void setLockdown(boolean stop) throws LockdownException {
        if (!stop) {
            canLockdown();
            return;
        }
        lockdownManager.stopLockdown();
        try {
            packageManager.setComponentEnabledSetting(lockdownActivity,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (RuntimeException e) {
            throw new LockdownException("Cannot disable lockdown activity", e);
        }
        logger.logDebug("[LockdownHelper][setLockdown] - lockdown stopped");
    }
}
