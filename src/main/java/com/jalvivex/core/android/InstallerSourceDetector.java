/*
 * Classifies which store installed the running app. It asks the package manager for this app's
 * installer package name and matches that name against two fixed lists, returning OTHER when
 * neither list contains it.
 */
package com.jalvivex.core.android;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InstallerSourceDetector {

    private final Context context;

    /**
     * Installer package names that count as Google Play; contains() compares with equals, so a
     * match must be exact.
     */
    private static final List googlePlayInstallers = new ArrayList(Arrays.asList(
            "com.android.vending",
            "com.google.android.feedback"
    ));

    private static final List galaxyStoreInstallers = new ArrayList(Collections.singletonList(
            "com.sec.android.app.samsungapps"
    ));

    public InstallerSourceDetector(Context context) {
        this.context = context;
    }

    public InstallerSourceDetector.InstallerSource getInstallerSource() {

        String installerPackageName = this.context.getPackageManager()
                .getInstallerPackageName(this.context.getPackageName());
        // A null or empty name means no installer was recorded, and it maps to OTHER before either
        // list is checked.
        if (TextUtils.isEmpty(installerPackageName)) {
            return InstallerSource.OTHER;
        }
        // Google Play is checked first, but the two lists share no names, so the order does not
        // change the result.
        if (googlePlayInstallers.contains(installerPackageName)) {
            return InstallerSourceDetector.InstallerSource.GOOGLE_PLAY;
        }
        if (galaxyStoreInstallers.contains(installerPackageName)) {
            return InstallerSourceDetector.InstallerSource.GALAXY_STORE;
        }
        return InstallerSourceDetector.InstallerSource.OTHER;
    }

    public enum InstallerSource {
        GOOGLE_PLAY,
        GALAXY_STORE,
        OTHER
    }
}
