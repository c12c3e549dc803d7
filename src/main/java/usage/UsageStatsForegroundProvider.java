package usage;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;

import app.control.UsageAccessHelper;
import app.core2.AppLogger;
import app.device.policy.EventLogger;
import text.TextManager;

/**
 * Reads the foreground activity from the usage-stats event log: the newest activity that moved
 * to the foreground within the look-back window. Needs the usage access app-op.
 */
public class UsageStatsForegroundProvider implements UsageAccessHelper {

    /** How far back the event log is searched for the last foreground activity. */
    private static final long LOOK_BACK_MILLIS = 60L * 60L * 1000L;

    private Context context;
    private final Handler handler;
    private final TextManager textManager;
    private final AppLogger logger;
    private final EventLogger eventLogger;
    private UsageStatsManager usageStatsManager;

    public UsageStatsForegroundProvider(Context context, Handler handler, TextManager textManager, AppLogger logger, EventLogger eventLogger) {
        this.context = context;
        this.handler = handler;
        this.textManager = textManager;
        this.logger = logger;
        this.eventLogger = eventLogger;
    }

    @Override
    public void initialize(Context context) {
        this.context = context;
        this.usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    }

    @Override
    public boolean hasUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        final int mode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        } else {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public void requestAccess(String packageName) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        if (packageName != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setData(Uri.fromParts("package", packageName, null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // Some devices reject the package-scoped screen; the general list is opened instead.
            logger.logWarning("[UsageStatsForegroundProvider][requestAccess] - %s", e.getMessage());
            openUsageAccessSettings(context);
        }
    }

    @Override
    public void openUsageAccessSettings(Context from) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        if (!(from instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
        } catch (RuntimeException e) {
            logger.logWarning("[UsageStatsForegroundProvider][openUsageAccessSettings] - %s", e.getMessage());
        }
    }

    /**
     * The newest activity that came to the foreground, or null without usage access or events.
     */
    @Override
    public ActivityData getActivityData() {
        if (!hasUsageAccess()) {
            return null;
        }
        if (usageStatsManager == null) {
            initialize(context);
        }
        if (usageStatsManager == null) {
            return null;
        }
        final long now = System.currentTimeMillis();
        ActivityData latest = null;
        try {
            UsageEvents events = usageStatsManager.queryEvents(now - LOOK_BACK_MILLIS, now);
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND
                        && (latest == null || event.getTimeStamp() >= latest.evidenceTimestampMillis)) {
                    latest = new ActivityData(event.getPackageName(), event.getClassName(), event.getTimeStamp());
                }
            }
        } catch (RuntimeException e) {
            logger.logWarning("[UsageStatsForegroundProvider][getActivityData] - cannot read usage events: %s", e.getMessage());
            return null;
        }
        return latest;
    }
}
