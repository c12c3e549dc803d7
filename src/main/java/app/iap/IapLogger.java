package app.iap;

import android.util.Log;

/**
 * Log output of the store helper, under one tag prefix.
 */
public final class IapLogger {
    private static final String PREFIX = "IAP/";

    private IapLogger() {
    }

    public static void info(String tag, String message) {
        Log.i(PREFIX + tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(PREFIX + tag, message);
    }
}
