/*
 * Turns a level, a message and an optional throwable into one pipe-separated line ending in CRLF,
 * prefixed by a timestamp and the current thread name.
 */
package app.debug;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFormatter {

    /**
     * SimpleDateFormat is not thread-safe, which is why format is synchronized.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    private static String stackTraceToString(Throwable throwable) {
        CharArrayWriter writer = new CharArrayWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * For example, a DEBUG message "ready" on thread "main" gives the timestamp, then
     * "|main|D|ready|", then CRLF. A null msg omits its field, and a throwable adds "Exception: ",
     * the full stack trace and a trailing pipe.
     */
    public synchronized String format(LogLevel level, Object msg, Throwable throwable) {
        try {
            StringBuilder log = new StringBuilder();
            log.append(dateFormat.format(new Date()));
            log.append('|');
            log.append(Thread.currentThread().getName());
            log.append('|');
            log.append(level.getDisplay());
            log.append('|');

            if (msg != null) {
                log.append(msg);
                log.append('|');
            }

            if (throwable != null) {
                String stackTrace = stackTraceToString(throwable);
                log.append("Exception: ").append(stackTrace);
                log.append('|');
            }

            log.append("\r\n");
            return log.toString();
        } catch (VirtualMachineError error) {
            return error.getMessage();
        }
    }
}
