/*
 * Turns a count of seconds into a localized duration string, picking one of several format
 * resources according to which of hours, minutes and leftover seconds are nonzero.
 */
package com.jalvivex.mobivement.ui.reports.ui;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public abstract class DurationFormatter {
    public static String format(Context context, long seconds) {
        // Zero or negative input uses the same resource as the minutes-only case, given a value of
        // 0.
        if (seconds <= 0L) {
            return context.getString(2131821014, 0);
        }
        TimeUnit unit = TimeUnit.SECONDS;
        long hours = unit.toHours(seconds);
        long totalMinutes = unit.toMinutes(seconds);
        TimeUnit hoursUnit = TimeUnit.HOURS;
        // Example: 3725 seconds gives hours 1, totalMinutes 62, minutes 2 and restSeconds 5;
        // because hours > 0, the hours-and-minutes format is used and the 5 seconds are dropped.
        long minutes = totalMinutes - hoursUnit.toMinutes(hours);
        long restSeconds = seconds - hoursUnit.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes);
        if (hours > 0L) {
            if (minutes > 0L) {
                return context.getString(2131821010, hours, minutes);
            }
            return context.getString(2131821011, hours);
        }
        if (minutes > 0L) {
            if (restSeconds > 0L) {
                return context.getString(2131821013, minutes, restSeconds);
            }
            return context.getString(2131821014, minutes);
        }
        // Reached only for 1 to 59 seconds.
        return context.getString(2131821016, restSeconds);
    }
}
