package com.jalvivex.core.appmgmt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers the last activity seen in the foreground for each package, so a later event that
 * carries only the package name can be matched against activity-level rules.
 */
public class CurrentActivityNameKeeper {

    private final Map<String, String> activities = new ConcurrentHashMap<>();

    public CurrentActivityNameKeeper() {
    }

    public void setActivityName(String packageName, String activityName) {
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        if (activityName == null || activityName.isEmpty()) {
            activities.remove(packageName);
        } else {
            activities.put(packageName, activityName);
        }
    }

    /**
     * The last activity of the package, or null when none was seen.
     */
    public String getActivityName(String packageName) {
        return packageName == null ? null : activities.get(packageName);
    }

    /**
     * "package/activity" for the last activity of the package, or the package alone when no
     * activity is known.
     */
    public String getComponentName(String packageName) {
        String activityName = getActivityName(packageName);
        return activityName == null ? packageName : packageName + "/" + activityName;
    }
}
