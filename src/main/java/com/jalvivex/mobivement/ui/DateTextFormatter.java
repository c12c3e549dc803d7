/*
 * Builds the user-facing text for when data was last received. formatTimestamp picks one of four
 * string resources: a not-received message for zero or negative timestamps, a today or yesterday
 * message with the local time, or a generic message with the weekday name and time, where the time
 * comes from formatTime.
 */
package com.jalvivex.mobivement.ui;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.jalvivex.mobivement.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class DateTextFormatter {
    public static String formatTimestamp(Context context, long timestamp) {
        if (timestamp <= 0) {
            return context.getString(R.string.data_is_not_received_yet);
        }

        String timeString = formatTime(context, timestamp);

        String dateString;

        if (DateUtils.isToday(timestamp)) {
            dateString = context.getString(R.string.data_received_today, timeString);
        } else if (isYesterday(timestamp)) {
            dateString = context.getString(R.string.data_received_yesterday, timeString);
        } else {
            // Only the full weekday name in the default locale is passed, with no date, so a
            // timestamp from weeks ago is shown by its weekday alone.
            String dateWeekday = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(timestamp));
            dateString = context.getString(R.string.data_received_generic, dateWeekday, timeString);
        }

        return dateString;
    }

    public static String formatTime(Context context, long timestamp) {
        // Uses the context's 12- or 24-hour time setting, in the default time zone.
        return DateFormat.getTimeFormat(context).format(new Date(timestamp));
    }

    /**
     * True when the timestamp falls on the calendar day before now, in the default time zone. Era
     * and year are compared too, so on Jan 1 only Dec 31 of the year before matches.
     */
    private static boolean isYesterday(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -1);

        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);

        return (c.get(Calendar.ERA) == time.get(Calendar.ERA) &&
                c.get(Calendar.YEAR) == time.get(Calendar.YEAR) &&
                c.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR));
    }
}
