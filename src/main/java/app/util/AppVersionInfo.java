/*
 * Reads the installed version code and version name of one package through the PackageManager it
 * is given. Each getter queries the package info again on every call. If the package is not found,
 * the error is logged and a default is returned instead of throwing.
 */
package app.util;

import android.content.pm.PackageManager;

import app.core2.AppLogger;

public class AppVersionInfo {
    private final PackageManager packageManager;
    private final String packageName;
    private final AppLogger logger;

    public AppVersionInfo(PackageManager packageManager, AppLogger logger, String packageName) {
        this.packageManager = packageManager;
        this.logger = logger;
        this.packageName = packageName;
    }

    /**
     * Returns 0 when the package is not installed or its name is unknown.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            logger.logError("Cannot get package info", e);
        }
        return versionCode;
    }

    /**
     * Returns an empty string when the package cannot be found, and otherwise whatever versionName
     * the package info holds.
     */
    public String getVersionName() {
        String versionName = "";
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.logError("Cannot get package info", e);
        }
        return versionName;
    }
}
