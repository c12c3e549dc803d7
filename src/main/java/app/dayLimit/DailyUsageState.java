/*
 * Immutable record of one day's usage: a date key, whole seconds and leftover milliseconds. It
 * converts to and from a properties-format string so it can be stored as a single settings value.
 */
package app.dayLimit;

import java.io.IOException;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Properties;

final class DailyUsageState {
    final int date;
    final int usageSeconds;
    final int remainderMillis;

    DailyUsageState(int date, int usageSeconds, int remainderMillis) {
        this.date = date;
        this.usageSeconds = usageSeconds;
        this.remainderMillis = remainderMillis;
    }

    // Date as a yyyyMMdd number.
    static int dayKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000
                + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns null for a null string, unparseable text or numbers, or out-of-range values. The
     * date must be positive, usage non-negative and the remainder 0..999. A missing usageSeconds
     * defaults to -1, so it is rejected.
     */
    static DailyUsageState parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            Properties properties = new Properties();
            properties.load(new StringReader(value));
            int date = Integer.parseInt(properties.getProperty("date", "0"));
            int usageSeconds = Integer.parseInt(properties.getProperty("usageSeconds", "-1"));
            int remainderMillis = Integer.parseInt(properties.getProperty("remainderMillis", "0"));
            if (date <= 0
                    || usageSeconds < 0
                    || remainderMillis < 0
                    || remainderMillis >= 1000) {
                return null;
            }
            return new DailyUsageState(date, usageSeconds, remainderMillis);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Writes one key=value pair per line, the format that parse reads back through
     * Properties.load.
     */
    String serialize() {
        return "date=" + date + "\n"
                + "usageSeconds=" + usageSeconds + "\n"
                + "remainderMillis=" + remainderMillis;
    }
}
