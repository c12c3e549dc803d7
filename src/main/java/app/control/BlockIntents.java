package app.control;

import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Intents and package sets of the block screens.
 */
public abstract class BlockIntents {

    /**
     * Browsers that the web filter cannot see into. While browsers are restricted they stay
     * blocked unless they are among the supported browsers.
     */
    public static final Set<String> BLOCKED_BY_DEFAULT = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "com.android.browser",
            "com.sec.android.app.sbrowser",
            "org.mozilla.firefox",
            "org.mozilla.focus",
            "com.opera.browser",
            "com.opera.mini.native",
            "com.UCMobile.intl",
            "com.microsoft.emmx",
            "com.brave.browser",
            "com.duckduckgo.mobile.android",
            "com.kiwibrowser.browser",
            "com.vivaldi.browser",
            "com.yandex.browser",
            "com.chrome.beta",
            "com.chrome.dev",
            "com.mi.globalbrowser",
            "com.huawei.browser"
    )));

    /**
     * The device's home screen, started from any context.
     */
    public static Intent createHomeIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
