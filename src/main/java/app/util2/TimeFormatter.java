/*
 * Builds localized strings for elapsed durations and for time since a date using plural resources,
 * and builds half-hour LocalTime slots between two times.
 */
package app.util2;

import android.content.Context;

import com.jalvivex.mobivement.R;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class TimeFormatter {

    /**
     * Negative input is clamped to 0. Under a minute the result is in seconds, and under an hour
     * it is in whole minutes (119 s gives 1 minute). Otherwise it is hours plus the leftover
     * minutes, so 3725 s gives 1 hour, 2 minutes, and 0 minutes are still shown.
     */
    public static String formatDurationSeconds(Context context, int seconds) {
        int totalSeconds = Math.max(0, seconds);

        if (totalSeconds < 60) {
            return context.getResources().getQuantityString(R.plurals.second, totalSeconds, totalSeconds);
        } else if (totalSeconds < 3600) {
            int minutes = totalSeconds / 60;
            return context.getResources().getQuantityString(R.plurals.multiple_interval_minutes, minutes, minutes);
        } else {
            int hours = totalSeconds / 3600;
            int minutes = totalSeconds % 3600 / 60;

            return new StringBuilder()
                    .append(context.getResources().getQuantityString(R.plurals.multiple_hours, hours, hours))
                    .append(", ")
                    .append(context.getResources().getQuantityString(R.plurals.multiple_interval_minutes, minutes, minutes))
                    .toString();
        }
    }

    public static String formatTimeAgo(Context context, Date previousDate) {
        // A date in the future is clamped to 0 and shows as "now". Each unit is truncated, so 90
        // minutes ago reads as 1 hour ago and 47 hours ago as 1 day ago.
        long elapsedTime = System.currentTimeMillis() - previousDate.getTime();

        if (elapsedTime < 0) {
            elapsedTime = 0;
        }

        if (elapsedTime < 60000) {
            return context.getResources().getString(R.string.now);
        } else if (elapsedTime < 3600000) {
            int minutes = (int) (elapsedTime / 60000);
            return context.getResources().getQuantityString(R.plurals.multiple_minutes_ago, minutes, minutes);
        } else if (elapsedTime < 86400000) {
            int hours = (int) (elapsedTime / 3600000);
            return context.getResources().getQuantityString(R.plurals.multiple_hours_ago, hours, hours);
        } else {
            int days = (int) (elapsedTime / 86400000);
            return context.getResources().getQuantityString(R.plurals.multiple_days_ago, days, days);
        }
    }

    /**
     * Steps by 30 minutes from start and includes end when it falls on a step, so 09:00 to 10:00
     * gives 09:00, 09:30 and 10:00. From 23:00 to 23:59 the slots are 23:00, 23:30 and 00:00, and
     * the loop stops at 00:00 because it is earlier than 23:30.
     */
    public static List<LocalTime> buildTimeSlots(LocalTime start, LocalTime end) {
        List<LocalTime> timeSlots = new ArrayList<>();
        // A wrapped slot is never after end, so the wrap would otherwise keep the loop going. A
        // slot earlier than the one before it marks the wrap. A wrapped list ends with its first
        // slot past midnight, even past end.
        for (LocalTime i = start; !i.isAfter(end); i = i.plusMinutes(30)) {
            timeSlots.add(i);
            // Stop once the slots wrap around past midnight
            if (timeSlots.size() > 1 && i.isBefore(timeSlots.get(timeSlots.size() - 2))) {
                break;
            }
        }

        return timeSlots;
    }

}
