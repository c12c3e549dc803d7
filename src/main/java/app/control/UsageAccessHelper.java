package app.control;

import android.content.Context;

/**
 * Reports the foreground activity, which requires usage access to be granted.
 */
public interface UsageAccessHelper {
    class ActivityData {
        public ActivityData(String packageName, String activityName, long evidenceTimestampMillis) {
            this.packageName = packageName;
            this.activityName = activityName;
            this.evidenceTimestampMillis = evidenceTimestampMillis;
        }

        /**
         * Parses "package/activity". Split limit 2 keeps any later slashes inside the activity
         * part.
         */
        public ActivityData(String activityName) {
            try {
                String[] parts = activityName.split("/", 2);
                this.packageName = parts[0];
                this.activityName = parts[1];
            } catch (Exception e) {
                this.packageName = "";
                this.activityName = null;
            }
        }

        public String toComponentString() {
            if (packageName == null || packageName.isEmpty()) {
                return "";
            }
            // A null activity still yields "package/" with a trailing slash.
            return packageName + "/" + (activityName != null ? activityName : "");
        }

        public String packageName;
        public String activityName;
        public long evidenceTimestampMillis;

        @Override
        public String toString() {
            return "UsageAccessHelper.ActivityData(packageName=" + this.packageName + ", activityName=" + this.activityName + ", evidenceTimestampMillis=" + this.evidenceTimestampMillis + ")";
        }
    }

    boolean hasUsageAccess();
    void requestAccess(String packageName);

    void openUsageAccessSettings(Context context);
    ActivityData getActivityData();
    void initialize(Context context);
}
