/*
 * Two constant lookup sets: package names of system UI, settings, and vendor security and
 * accessibility apps, plus the class name of one accessibility settings activity. HashSet gives
 * constant-time contains checks.
 */
package app.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class SystemPackageSets {

    public static final Set<String> systemPackages;

    public static final Set<String> systemActivities;

    static {
        systemPackages = new HashSet<>(Arrays.asList (
                "com.android.systemui",
                "com.android.settings",
                "com.huawei.systemmanager",
                "com.miui.securitycenter",
                "com.android.settingsaccessibility",
                "com.samsung.accessibility"
        ));

        systemActivities = new HashSet<>(Arrays.asList (
                "com.samsung.accessibility.core.winset.activity.SubSettings"
        ));
    }
}
