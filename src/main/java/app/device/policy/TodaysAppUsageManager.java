/*
 * Keeps an in-memory copy of today's per-package seconds loaded from AppUsageStorage, tagged with
 * the date key it was loaded for. Each synchronized public method first reloads from storage when
 * the date key has changed since the last load. addUsage writes to both the copy and storage so a
 * later reload loses nothing. Midnight and day-change notifications reload only on a real day
 * change; any other notification reloads unconditionally.
 */
package app.device.policy;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.core2.AppLogger;
import com.jalvivex.core.appmgmt.CalendarUtils;
import notifications.NotificationListener;
import storage.AppUsageStorage;
import notifications.ActivityEventNames;
import app.core.BroadcastActions;

public class TodaysAppUsageManager implements NotificationListener {
  /**
   * -1 means nothing has been loaded, so the first call always loads from storage.
   */
  private int currentDay = -1;
  private final AppLogger logger;
  private final AppUsageStorage usageSource;
  private Map usageByApp = new HashMap();

  public TodaysAppUsageManager(AppUsageStorage usageSource, AppLogger logger) {
    this.usageSource = usageSource;
    this.logger = logger;
  }

  private void refreshIfDayChanged(String reason) {
    int newDay = getCurrentDay();
    int previousDay = this.currentDay;
    if (previousDay != newDay) {
      this.logger.logDebug(
          "[TodaysPerApplicationUsageManager] Day changed"
              + " (%s -> %s) via %s, refreshing per-app usage.",
          previousDay, newDay, reason);
      // Replaces the map with a copy of storage's map for today.
      this.usageByApp = new HashMap(this.usageSource.getTodayUsage());
      this.currentDay = newDay;
    }
  }

  public synchronized void addUsage(String packageName, int seconds) {
    // Zero or negative amounts are ignored and are not written to storage.
    if (seconds <= 0) {
      return;
    }
    refreshIfDayChanged("add");
    int current = ((Integer) this.usageByApp.getOrDefault(packageName, 0)).intValue();
    // Saturates at Integer.MAX_VALUE. For example, 2147483000 plus 1000 stores 2147483647 instead
    // of wrapping to a negative value.
    this.usageByApp.put(packageName, (int) Math.min(2147483647L, (long) current + seconds));
    // Kept in storage as well: every other event reloads today's usage from there.
    this.usageSource.addUsage(packageName, seconds);
  }

  /**
   * Protected so a subclass can supply another clock or day key.
   */
  protected int getCurrentDay() {
    return CalendarUtils.toDateKey(System.currentTimeMillis());
  }

  public synchronized int getUsage(String packageName) {
    refreshIfDayChanged("get");
    Integer value = (Integer) this.usageByApp.get(packageName);
    if (value == null) {
      return 0;
    }
    return value.intValue();
  }

    @Override
    public synchronized void onNotification(String name, Bundle args) {
        // Other notification names force a reload even on the same day, picking up storage writes
        // made elsewhere.
        if (!BroadcastActions.midnight.equals(name) && !ActivityEventNames.dayChanged.equals(name)) {
            int newDay = getCurrentDay();
            this.usageByApp = new HashMap(this.usageSource.getTodayUsage());
            this.currentDay = newDay;
        } else {
            refreshIfDayChanged(name);
        }
    }
}
