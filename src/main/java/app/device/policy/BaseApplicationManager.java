/*
 * Answers package queries through the PackageManager: whether a package is installed or a system
 * app, its label and icon, and lists of launcher and home apps. getLaunchableApps builds a sorted
 * list of apps with icons and caches it. onNotification drops that cache and bumps a generation
 * counter, both under cacheLock, so a scan that overlaps a package change returns its result
 * without storing it. listApps and getHomeApps query afresh on every call. Lookups for an unknown
 * package return false or "(unknown)" instead of throwing.
 */
package app.device.policy;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.jalvivex.core.model.ApplicationModel;
import com.jalvivex.core.model.ApplicationWithIcon;

import app.core2.AppLogger;
import app.util.ResourceUtils;
import device.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseApplicationManager implements InstalledAppManager {
  private final ActivityManager activityManager;
  /**
   * Null until a scan finishes with no failures and no notification during it; onNotification
   * resets it to null. Read and written only under cacheLock.
   */
  private List cachedApps;
  private Set cachedPackageNames;
  private final Object cacheLock = new Object();
  private final Context context;
  /**
   * Counts notifications. A scan stores its result only if this value still equals the one it read
   * at the start.
   */
  private int generation;
  private final AppLogger logger;
  private final PackageManager packageManager;
  private final DeviceInfo appDetails;
  /**
   * Lets only one scan run at a time. A caller that waits here usually finds the list the earlier
   * scan cached.
   */
  private final ReentrantLock scanLock = new ReentrantLock();

  public BaseApplicationManager(
      AppLogger logger,
      ActivityManager activityManager,
      Context context,
      PackageManager packageManager,
      DeviceInfo appDetails) {
    this.logger = logger;
    this.activityManager = activityManager;
    this.context = context;
    this.packageManager = packageManager;
    this.appDetails = appDetails;
  }

  /**
   * Static counterpart of getAppLabel for callers without an instance. It uses the given context's
   * PackageManager and does no logging.
   */
  public static String lookupAppLabel(Context context, String packageName) {
    PackageManager pm = context.getPackageManager();
    ApplicationInfo info = null;
      try {
          info = pm.getApplicationInfo(packageName, 0);
      } catch (PackageManager.NameNotFoundException unused) {
      }
    return info != null ? (String) pm.getApplicationLabel(info) : "(unknown)";
  }

  private Drawable loadIcon(String packageName, int density) {
    return ResourceUtils.getAppIcon(this.context, packageName, density);
  }

  @Override
  public boolean isInstalled(String packageName) {
    try {
      if (this.packageManager.getPackageInfo(packageName, 0) != null) {
        return true;
      }
      return false;
    } catch (Exception unused) {
      return false;
    }
  }

  @Override
  public boolean isSystemApp(String packageName) {
    try {
      int flags = this.packageManager.getApplicationInfo(packageName, 0).flags;
      // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so a clear bit means a non-system app.
      if ((flags & 1) <= 0) {
          return false;
      }
      return true;
    } catch (PackageManager.NameNotFoundException unused) {
      return false;
    }
  }

  @Override
  public String getAppLabel(String packageName) {
    ApplicationInfo info = null;
    try {
      info = this.packageManager.getApplicationInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException unused) {
      this.logger.logInfo(
          "[BaseApplicationManager] Could not find app name for package " + packageName);
    }
    return info != null ? (String) this.packageManager.getApplicationLabel(info) : "(unknown)";
  }

  protected Context getContext() {
    return this.context;
  }

  /**
   * Resolves every launcher activity and builds one ApplicationModel per entry, removing
   * duplicates through the set and thus through ApplicationModel's equals and hashCode. The
   * returned order follows HashSet iteration and is not sorted. Any RuntimeException logs and
   * returns an empty list.
   */
  public List listApps(boolean excludeSelf) {
    String ownPackageName = getContext().getPackageName();
    Set<ApplicationModel> models = new HashSet<>();
    Intent mainIntent = new Intent("android.intent.action.MAIN", (Uri) null);
    mainIntent.addCategory("android.intent.category.LAUNCHER");
    try {
      for (ResolveInfo info : this.packageManager.queryIntentActivities(mainIntent, 0)) {
        ApplicationInfo appInfo = info.activityInfo.applicationInfo;
        String label = appInfo.loadLabel(this.packageManager).toString();
        String packageName = appInfo.packageName;
        boolean isSystem = (appInfo.flags & 1) > 0;

        String versionName = "";
        try {
          // A failed version lookup is only logged, and the app is still listed with an empty
          // version.
          versionName = this.packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            this.logger.logInfo("Cannot load app version", e);
        }

        if (versionName == null) {
            versionName = "";
        }
        // The own package is skipped only when excludeSelf is set; the comparison ignores case.
        if (!excludeSelf || !packageName.equalsIgnoreCase(ownPackageName)) {
          ApplicationModel model = new ApplicationModel(packageName, label, versionName, isSystem);
          if (!models.contains(model)) {
            models.add(model);
          }
        }
      }
      return ImmutableList.copyOf(models);
    } catch (RuntimeException e2) {
      this.logger.logError("[BaseApplicationManager] cannot query installed apps", e2);
      return Collections.EMPTY_LIST;
    }
  }

  @Override
  public ImmutableCollection getHomeApps() {
    Intent mainIntent = new Intent("android.intent.action.MAIN", (Uri) null);
    mainIntent.addCategory("android.intent.category.HOME");
    List<ResolveInfo> resolveInfoList =
        this.packageManager.queryIntentActivities(mainIntent, 0);
    String pkgName = this.context.getPackageName();
    List<String> homeActivities = new ArrayList<>();
    for (ResolveInfo info : resolveInfoList) {
      String packageName = info.activityInfo.packageName;
      // startsWith drops the own package and any package whose name begins with it. For example,
      // an own package "a.b" also hides "a.b.helper".
      if (packageName != null && !packageName.startsWith(pkgName)) {
        homeActivities.add(packageName);
      }
    }
    return ImmutableList.copyOf(homeActivities);
  }

  protected AppLogger getLogger() {
    return this.logger;
  }

  protected PackageManager getPackageManager() {
    return this.packageManager;
  }

  @Override
  public Drawable getAppIcon(String packageName) {
    // Tries densities 320, 240, 480, 160, then 120, and returns the first icon found, or null if
    // none loads.
    Drawable result = loadIcon(packageName, 320);
    if (result == null) {
      result = loadIcon(packageName, 240);
    }
    if (result == null) {
      result = loadIcon(packageName, 480);
    }
    if (result == null) {
      result = loadIcon(packageName, 160);
    }
    if (result == null) {
      return loadIcon(packageName, 120);
    }
    return result;
  }

    @Override
    public void onNotification(String name, Bundle args) {
        // Any notification name invalidates the cache. Bumping the generation under the lock makes
        // a scan that is still running skip storing its now-outdated list.
        synchronized (this.cacheLock) {
            this.generation++;
            this.cachedPackageNames = null;
            this.cachedApps = null;
        }
    }

    @Override
    public void clearCache(String packageName) {
    }

    @Override
    public List getLaunchableApps() {
        try {
            // If the thread is interrupted while waiting, its interrupt flag is restored and the
            // scan is reported as cancelled rather than run.
            this.scanLock.lockInterruptibly();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new CancellationException("App scan cancelled while waiting");
        }
        List built;
        try {
            int generationAtStart;
            // The cached list is returned while scanLock is held, and finally still releases it.
            // Otherwise the generation is recorded before the scan begins.
            synchronized (this.cacheLock) {
                List cached = this.cachedApps;
                if (cached != null) {
                    return cached;
                }
                generationAtStart = this.generation;
            }
            List<ApplicationWithIcon> apps = new ArrayList<>();
            Set<String> packages = new HashSet<>();
            int failureCount = 0;
            String ownPackage = this.context.getPackageName();
            Intent intent = new Intent("android.intent.action.MAIN", (Uri) null);
            intent.addCategory("android.intent.category.LAUNCHER");
            for (ResolveInfo resolveInfo : this.packageManager.queryIntentActivities(intent, 0)) {
                // The interrupt check runs once per resolved activity. Throwing here skips
                // caching, and the finally block still unlocks.
                if (Thread.currentThread().isInterrupted()) {
                    throw new CancellationException("App scan interrupted");
                }
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                    ApplicationInfo applicationInfo = activityInfo.applicationInfo;
                    if (applicationInfo != null) {
                        String packageName = applicationInfo.packageName;
                        // packages.add keeps one entry per package even when a package has several
                        // launcher activities. The own package is never added.
                        if (!ownPackage.equals(packageName) && packages.add(packageName)) {
                            try {
                                String applicationName = applicationInfo.loadLabel(this.packageManager).toString();
                                Drawable icon = applicationInfo.loadIcon(this.packageManager);
                                boolean isSystemApp = (applicationInfo.flags & 1) > 0;
                                String versionName = "";
                                try {
                                    String loadedVersionName = this.packageManager.getPackageInfo(packageName, 0).versionName;
                                    if (loadedVersionName != null) {
                                        versionName = loadedVersionName;
                                    }
                                } catch (PackageManager.NameNotFoundException versionException) {
                                    // The app is still added with an empty version, but the
                                    // failure count keeps this list out of the cache.
                                    failureCount++;
                                    this.logger.logInfo("Cannot load app version for %s: %s", packageName, versionException);
                                }
                                apps.add(new ApplicationWithIcon(packageName, applicationName, versionName, isSystemApp, icon));
                            } catch (RuntimeException appException) {
                                failureCount++;
                                this.logger.logInfo("Cannot load installed app %s: %s", packageName, appException);
                            }
                        }
                    }
                }
            }
            // Sorting uses ApplicationWithIcon's natural ordering.
            Collections.sort(apps);
            built = ImmutableList.copyOf(apps);
            // Cache only a complete scan that no package change has outdated.
            synchronized (this.cacheLock) {
                // Example: the scan starts at generation 3 and a notification arrives mid-scan,
                // raising it to 4. The caller still gets this list, but it is not cached, so the
                // next call scans again.
                if (failureCount == 0 && generationAtStart == this.generation) {
                    this.cachedApps = built;
                }
            }
        } finally {
            this.scanLock.unlock();
        }
        return built;
    }

    @Override
    public List getInstalledApps() {
        // Excludes the own package and is rebuilt on every call, with no icons and no caching.
        return listApps(true);
    }
}
