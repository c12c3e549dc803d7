package app.basic;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Keeps the app's tasks out of the recent-apps list while a lockdown blocks the task manager, so
 * the lockdown screen cannot be swapped away from there.
 */
public class RecentHistoryBlocker {
    private final Context context;
    private final PackageManager packageManager;
    private boolean blocked;

    public RecentHistoryBlocker(Context context, PackageManager packageManager) {
        this.context = context;
        this.packageManager = packageManager;
    }

    public synchronized void block() {
        blocked = true;
        apply();
    }

    public synchronized void unblock() {
        blocked = false;
        apply();
    }

    public synchronized boolean isBlocked() {
        return blocked;
    }

    private void apply() {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }
        final List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            task.setExcludeFromRecents(blocked);
        }
    }
}
