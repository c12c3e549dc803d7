package com.jalvivex.mobivement.ui;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.jalvivex.mobivement.R;

/**
 * The text that tells the child when the device may be used again.
 */
public abstract class AllowedTimeText {

    /**
     * The moment as shown to the child: its time of day, with the weekday in front when it is not
     * today, e.g. "8:00 PM" or "Tuesday 7:00 AM".
     */
    public static String getTime(Context context, long allowedTime) {
        String time = DateTextFormatter.formatTime(context, allowedTime);
        if (DateUtils.isToday(allowedTime)) {
            return time;
        }
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(allowedTime)) + " " + time;
    }

    public static String getMessage(Context context, long allowedTime) {
        return context.getString(R.string.blocking_allowed_again_at, getTime(context, allowedTime));
    }
}
