package appusage;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

/**
 * Today's app usage on this device, most used first.
 */
public class AppUsageModel2 {

    public final List<AppUsageItem> items;
    public final boolean loading;
    public final long since;

    public AppUsageModel2(List<AppUsageItem> items, boolean loading, long since) {
        this.items = items == null ? Collections.<AppUsageItem>emptyList() : items;
        this.loading = loading;
        this.since = since;
    }

    public static AppUsageModel2 loading() {
        return new AppUsageModel2(Collections.<AppUsageItem>emptyList(), true, 0);
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    /**
     * One app with its use today in seconds. remainingSeconds is Long.MAX_VALUE for an app without
     * a per-app limit.
     */
    public static class AppUsageItem {
        public final String packageName;
        public final String label;
        public final Drawable icon;
        public final int usageSeconds;
        public final long remainingSeconds;
        public final boolean launchable;
        public final boolean alwaysAllowed;

        public AppUsageItem(String packageName, String label, Drawable icon, int usageSeconds,
                            long remainingSeconds, boolean launchable, boolean alwaysAllowed) {
            this.packageName = packageName;
            this.label = label;
            this.icon = icon;
            this.usageSeconds = usageSeconds;
            this.remainingSeconds = remainingSeconds;
            this.launchable = launchable;
            this.alwaysAllowed = alwaysAllowed;
        }

        public boolean hasLimit() {
            return remainingSeconds != Long.MAX_VALUE;
        }

        /**
         * An app whose per-app limit is used up; always-allowed apps are never blocked.
         */
        public boolean isBlocked() {
            return !alwaysAllowed && hasLimit() && remainingSeconds <= 0;
        }
    }
}
