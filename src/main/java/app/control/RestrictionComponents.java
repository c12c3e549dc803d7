package app.control;

import app.core2.AppLogger;
import app.device.policy.FilePermissionSetter;
import app.device.policy.InstalledAppManager;
import files.FileLoader;
import text.TextManager;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

/**
 * Bundles platform services and helpers. Every field is set once in the constructor and is never
 * reassigned.
 */
public class RestrictionComponents {

    private final Context context;

    private final AppLogger logger;

    private final android.app.NotificationManager notificationManager;

    private final TextManager configStore;

    private final FileLoader preferences;

    private final InstalledAppManager appSettings;

    private final ActivityManager activityManager;

    private final PackageManager packageManager;

    private final FilePermissionSetter settingsAccess;

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing entries throws
     * UnsupportedOperationException.
     */
    private static final List exemptPackages = Arrays.asList("com.android.vending", "google.android.finsky");

    public RestrictionComponents(Context context, AppLogger logger, NotificationManager notificationManager,
                                 TextManager configStore, FileLoader preferences,
                                 InstalledAppManager appSettings, ActivityManager activityManager,
                                 PackageManager packageManager, FilePermissionSetter settingsAccess) {
        this.context = context;
        this.logger = logger;
        this.notificationManager = notificationManager;
        this.configStore = configStore;
        this.preferences = preferences;
        this.appSettings = appSettings;
        this.activityManager = activityManager;
        this.packageManager = packageManager;
        this.settingsAccess = settingsAccess;
    }


}
