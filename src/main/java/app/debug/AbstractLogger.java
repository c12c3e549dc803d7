/*
 * Filters messages by a minimum level and routes each one to the matching abstract write method
 * that subclasses implement. The public log methods format their arguments with String.format and
 * then pass through dispatch. Dispatch drops anything whose numeric level is below the level given
 * at construction and picks the write method by level. Only error-level calls carry a throwable;
 * the other public methods pass null.
 */
package app.debug;

import app.core2.AppLogger;

public abstract class AbstractLogger implements AppLogger {

    private volatile LogLevel minLevel;

    protected abstract void writeDebug(String msg);

    protected abstract void writeError(String msg, Throwable t);

    protected abstract void writeFatal(String msg, Throwable t);

    protected abstract void writeInfo(String msg);

    protected abstract void writeWarning(String msg);

    public AbstractLogger(LogLevel minLogLevel) {
        minLevel = minLogLevel;
    }

    private void logMessage(LogLevel level, String msg) {
        dispatch(level, msg, null);
    }

    private void dispatch(LogLevel level, String msg, Throwable throwable) {
        // The check compares LogLevel numbers, so with a minimum of INFO (3) a DEBUG (2) message
        // is dropped while a WARNING (4) message passes.
        if (level.getLevel() >= minLevel.getLevel()) {
            switch (level) {
                case DEBUG:
                    writeDebug(msg);
                    break;
                case INFO:
                    writeInfo(msg);
                    break;
                case WARNING:
                    writeWarning(msg);
                    break;
                case ERROR:
                    writeError(msg, throwable);
                    break;
                case FATAL:
                    writeFatal(msg, throwable);
                    break;
                // VERBOSE has no case here, so a VERBOSE level is never written even when it
                // passes the level check.
                default:
                    break;
            }
        }
    }

    @Override
    public void logError(String msg, Throwable throwable) {
        dispatch(LogLevel.ERROR, msg, throwable);
    }

    @Override
    public void logWarning(String msg, Object... args) {
        // An empty varargs array is not null, so msg is still treated as a format string when no
        // arguments are given.
        String message = (args != null) ? String.format(msg, args) : msg;
        logMessage(LogLevel.WARNING, message);
    }

    @Override
    public void logInfo(String msg, Object... args) {
        String message = (args != null) ? String.format(msg, args) : msg;
        dispatch(LogLevel.INFO, message, null);
    }

    @Override
    public void logDebug(String msg, Object... args) {
        // Any failure while formatting or writing is swallowed, so a debug call never throws to
        // its caller.
        try {
            String message = (args != null) ? String.format(msg, args) : msg;
            dispatch(LogLevel.DEBUG, message, null);
        } catch (Throwable t) {
            // failures while formatting or writing debug messages are ignored
        }
    }

    @Override
    public void logVerbose(String msg, Object... args) {
        String message = (args != null) ? String.format(msg, args) : msg;
        dispatch(LogLevel.INFO, message, null);
    }
}
