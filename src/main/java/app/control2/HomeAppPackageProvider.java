/*
 * Supplies a fixed set of two package names: this app's own package, taken from WhitelabelManager
 * at construction, and com.android.chrome. getBlockedApps() returns the same mutable HashSet
 * instance on every call.
 */
package app.control2;

import app.control.BlockedAppsSource;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.settings.WhitelabelManager;

public class HomeAppPackageProvider implements BlockedAppsSource {

    private final Set homePackages;

    public HomeAppPackageProvider(WhitelabelManager appSettings) {
        String[] blockedPackages = {
                appSettings.getAppPackageName(),
                "com.android.chrome"
        };

        homePackages = new HashSet(Arrays.asList(blockedPackages));
    }

    @Override
    public Set getBlockedApps() {
        return homePackages;
    }
}
