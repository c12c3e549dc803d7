/*
 * Answers whether a package may be allowed by checking its name against one fixed list of blocked
 * package names. A name is allowed exactly when it is absent from that list.
 */
package app.util;

import java.util.Arrays;
import java.util.Collection;

public abstract class AppBlocklist {

    /**
     * Fixed-size list built once at class load. Lookups scan it linearly with exact,
     * case-sensitive string matching.
     */
    private static final Collection blockedPackages = Arrays.asList(
            "com.android.chrome",
            "com.sec.android.app.sbrowser",
            "com.android.browser",
            "org.mozilla.firefox",
            "org.mozilla.firefox_beta",
            "com.opera.browser",
            "com.opera.mini.native",
            "com.opera.mini.native.beta",
            "com.google.android.youtube",
            "com.mojang.minecraftpe",
            "com.android.settings",
            "com.instagram.android",
            "com.snapchat.android",
            "com.google.android.talk",
            "com.nianticlabs.pokemongo",
            "com.roblox.client",
            "com.epicwaronline.ms",
            "com.supercell.clashofclans",
            "com.king.candycrushsaga"
    );

    /**
     * Returns true for any name not in the list, including null, since the list holds no null
     * entry.
     */
    public static boolean isAllowedPackage(String packageName) {
        return !blockedPackages.contains(packageName);
    }
}
