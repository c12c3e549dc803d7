package app.core2;

/**
 * The app's logger. Messages are format strings with their arguments; CoreModule binds the
 * composite of the logcat and file loggers.
 */
public interface AppLogger {

    void logDebug(String msg, Object... args);

    void logInfo(String msg, Object... args);

    void logVerbose(String msg, Object... args);

    void logWarning(String msg, Object... args);

    void logError(String msg, Throwable throwable);

    default void debug(String msg, Object... args) {
        logDebug(msg, args);
    }

    default void info(String msg, Object... args) {
        logInfo(msg, args);
    }

    default void log(String msg, Object... args) {
        logInfo(msg, args);
    }

    default void warn(String msg, Object... args) {
        logWarning(msg, args);
    }

    default void error(String msg, Throwable throwable) {
        logError(msg, throwable);
    }

    default void error(String msg, Object... args) {
        logError(String.format(msg, args), null);
    }
}
