/*
 * Static helpers prefix each message with "[tag] " and pass it on, with any format arguments, to
 * the logger of the application's Mobivement context. Apart from logDebug, the level each method
 * forwards to is not the one in its name: logInfo writes at warning, logWarning and
 * logErrorWithStack at info, and logError at verbose.
 */
package app.util2;

import android.util.Log;

import com.jalvivex.mobivement.MobivementApplication;

public final class TagLogger {

    private static final TagLogger INSTANCE = new TagLogger();

    private TagLogger() {
    }

    public static void logDebug(String tag, String message, Object... args) {
        MobivementApplication.getMobivementContext().getLogger().logDebug("[" + tag + "] " + message, args);
    }

    public static void logErrorWithStack(String tag, String message, Throwable exception) {
        // " %s" is added to the message so that the stack trace string fills it. Any % in the tag
        // or message is read as a format specifier as well.
        MobivementApplication.getMobivementContext().getLogger().logInfo("[" + tag + "] " + message + " %s", Log.getStackTraceString(exception));
    }

    public static void logWarning(String tag, String message, Object... args) {
        MobivementApplication.getMobivementContext().getLogger().logInfo("[" + tag + "] " + message, args);
    }

    public static void logError(String tag, String message, Object... args) {
        MobivementApplication.getMobivementContext().getLogger().logVerbose("[" + tag + "] " + message, args);
    }

    public static void logInfo(String tag, String message, Object... args) {
        MobivementApplication.getMobivementContext().getLogger().logWarning("[" + tag + "] " + message, args);
    }

}
