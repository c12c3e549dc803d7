/*
 * Turns second counts into short readable durations, and converts between epoch milliseconds and
 * strings in one fixed month/day/year pattern.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class DurationFormats {

    private static void appendSeparator(StringBuilder result) {
        if (result.length() > 0) {
            result.append(", ");
        }
    }

    /**
     * Splits the total into days, hours, minutes and seconds by subtracting each larger unit in
     * turn, then joins the non-zero parts with ", ". Seconds appear only when there are no days
     * and no hours: 3725 gives "1hr, 2m", 65 gives "1m, 5s", and 90000 gives "1d, 1hr".
     */
    public static String formatDuration(long seconds) {
        if (seconds == 0) {
            return "0m, 0s";
        }

        // The multiplication overflows for inputs above Long.MAX_VALUE / 1000.
        long totalMilliSeconds = seconds * 1000;

        long result = totalMilliSeconds;
        long days = TimeUnit.MILLISECONDS.toDays(result);
        result -= TimeUnit.DAYS.toMillis(1) * days;

        long hours = TimeUnit.MILLISECONDS.toHours(result);
        result -= TimeUnit.HOURS.toMillis(1) * hours;

        long min = TimeUnit.MILLISECONDS.toMinutes(result);
        result -= TimeUnit.MINUTES.toMillis(1) * min;

        long sec = TimeUnit.MILLISECONDS.toSeconds(result);

        final StringBuilder displayTime = new StringBuilder();

        if (days != 0) {
            displayTime.append(days);
            displayTime.append("d");
        }

        if (hours != 0) {
            appendSeparator(displayTime);
            displayTime.append(hours);
            displayTime.append("hr");
        }

        if (min != 0) {
            appendSeparator(displayTime);
            displayTime.append(min);
            displayTime.append("m");
        }

        if (sec != 0) {
            if (hours <= 0 && days <= 0) {
                appendSeparator(displayTime);
                displayTime.append(sec);
                displayTime.append("s");
            }
        }

        return displayTime.toString();
    }

    public static String formatDateTime(long date) {
        // No time zone is set, so the long is formatted as epoch milliseconds in the device's
        // default zone.
        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        return formatter.format(date);
    }

    public static Date parseDateTime(String date) throws ParseException {
        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        // Input is interpreted as UTC, while formatDateTime formats in the default zone.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        // A null string yields null rather than a ParseException.
        if (date == null) {
            return null;
        }
        return formatter.parse(date);
    }
}
