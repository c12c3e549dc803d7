/*
 * Combines package queries, app lists and blocked, whitelisted and hidden lists with checks
 * against them. Extending NotificationListener lets implementations react to notifications, as
 * BaseApplicationManager does by dropping its app cache.
 */
package app.device.policy;

import android.graphics.drawable.Drawable;

import java.util.Collection;
import java.util.List;

import notifications.NotificationListener;

public interface InstalledAppManager extends NotificationListener {
  boolean areAllInstalled(List packageNames);

  void clearCache(String packageName);

  String getAppLabel(String packageName);

  Drawable getAppIcon(String packageName);

  Collection getHomeApps();

  boolean isActivityAllowed(
      String packageName, String activityName, String action);

  boolean isHidden(String packageName);

  boolean isInstalled(String packageName);

  boolean isLocked(String packageName);

  boolean isSystemApp(String packageName);

  List getInstalledApps();

  List getLaunchableApps();

  void setBlockedApps(List packageNames);

  void setWhitelistedApps(List packageNames);

  void setHiddenApps(List packageNames);
}
