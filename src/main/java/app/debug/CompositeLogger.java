/*
 * Fans each log call out to every logger given at construction. It passes the raw message and
 * arguments, so each target applies its own formatting and level filtering.
 */
package app.debug;

import app.core2.AppLogger;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CompositeLogger implements AppLogger {

    /**
     * The loggers are held in a HashSet, so a logger passed more than once is called once per
     * message, and the calling order is unspecified.
     */
    private Set loggers = new HashSet();

    public CompositeLogger(AppLogger... loggers) {
        this.loggers.addAll(Arrays.asList(loggers));
    }

    @Override
    public void logError(String msg, Throwable throwable) {
        for (AppLogger logger : (Set<AppLogger>) loggers) {
            logger.logError(msg, throwable);
        }
    }

    @Override
    public void logWarning(String msg, Object... args) {
        for (AppLogger logger : (Set<AppLogger>) loggers) {
            logger.logWarning(msg, args);
        }
    }

    @Override
    public void logInfo(String msg, Object... args) {
        for (AppLogger logger : (Set<AppLogger>) loggers) {
            logger.logInfo(msg, args);
        }
    }

    @Override
    public void logDebug(String msg, Object... args) {
        for (AppLogger logger : (Set<AppLogger>) loggers) {
            logger.logDebug(msg, args);
        }
    }

    @Override
    public void logVerbose(String msg, Object... args) {
        for (AppLogger logger : (Set<AppLogger>) loggers) {
            logger.logVerbose(msg, args);
        }
    }
}
