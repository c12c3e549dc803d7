/*
 * Reads a per-package value from usageCache and subtracts today's used seconds taken from
 * TodaysAppUsageManager to get the time left. A package with no entry counts as unlimited.
 * setDailyLimit turns the given time into seconds via SecondsAccumulator against today's date key
 * and records the result as usage.
 */
package app.device.policy;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import com.jalvivex.core.appmgmt.SecondsAccumulator;

public abstract class DailyLimitTracker {
  private final TodaysAppUsageManager tracker;
  protected volatile Map<String, Integer> usageCache = new HashMap();
  private final SecondsAccumulator usageCalculator = new SecondsAccumulator();

  public DailyLimitTracker(TodaysAppUsageManager tracker) {
    this.tracker = tracker;
  }

  public Integer getUsage(String appPackageName) {
    // Null when the package has no entry.
    return this.usageCache.get(appPackageName);
  }

  public long getRemainingTime(String appName) {
    Integer allowedTime = this.usageCache.get(appName);
    if (allowedTime != null) {
      // Example: an entry of 3600 with 4000 seconds used gives -400, so hasRemainingTime is false.
      // With no entry the result is Long.MAX_VALUE.
      return allowedTime.intValue() - this.tracker.getUsage(appName);
    }
    return Long.MAX_VALUE;
  }

  public boolean hasRemainingTime(String appName) {
    return getRemainingTime(appName) > 0;
  }

  public void addUsage(String packageName, int usage) {
    this.tracker.addUsage(packageName, usage);
  }

  public void setDailyLimit(String appPackageName, long maxOpenTime) {
    Calendar calendar = Calendar.getInstance();
    int usageToday =
        (calendar.get(1) * 10000) + ((calendar.get(2) + 1) * 100) + calendar.get(5);
    int newUsage =
        this.usageCalculator.accumulateSeconds(appPackageName, usageToday, maxOpenTime);
    addUsage(appPackageName, newUsage);
  }
}
