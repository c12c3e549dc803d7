/*
 * Sends each write level to Android logcat under one fixed tag, prefixing the message with the
 * current thread name. DEBUG, INFO and WARNING map to Log.d, Log.i and Log.w, while ERROR and
 * FATAL both go to Log.e with their throwable. Level filtering happens in AbstractLogger before
 * these methods run.
 */
package app.debug;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class LogcatLogger extends AbstractLogger {

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM HH:mm:ss");
    private final Date date = new Date();

    public LogcatLogger(LogLevel logLevel) {
        super(logLevel);
    }

    @Override
    protected void writeDebug(String msg) {
        Log.d("appagent", formatMessage(msg));
    }

    @Override
    protected void writeError(String msg, Throwable t) {
        Log.e("appagent", formatMessage(msg), t);
    }

    @Override
    protected void writeFatal(String msg, Throwable t) {
        Log.e("appagent", formatMessage(msg), t);
    }

    @Override
    protected void writeInfo(String msg) {
        Log.i("appagent", formatMessage(msg));
    }

    @Override
    protected void writeWarning(String msg) {
        Log.w("appagent", formatMessage(msg));
    }

    protected String formatMessage(String msg) {
        // For example, "started" logged on thread "main" becomes "main|started".
        return String.format("%s|%s", Thread.currentThread().getName(), msg);
    }
}
