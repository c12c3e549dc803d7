/*
 * Formats schedule values as localized strings: half-hour durations and counts, a selection of
 * label ranges, weekday string ids and a daily time limit. Day selections are lists of (first,
 * second) index pairs into the LocalizedNames time labels, and a single pair (0, 47) is reported
 * as every day.
 */
package app.util2;

import android.content.Context;

import com.jalvivex.mobivement.R;

import java.text.DecimalFormat;
import java.util.List;

import androidx.core.util.Pair;
import schedule.LocalizedNames;

public abstract class ScheduleFormatter {

    /**
     * A negative value means "always". Seconds are cut down to whole half hours, so 5399 s gives 2
     * half hours and reads as 1 hour. For 0 or 1 half hour the result is minutes (0 or 30).
     * Otherwise it is hours with at most one decimal: 5400 s is 3 half hours, shown as "1.5" with
     * plural quantity 1 from integer division.
     */
    public static String formatHalfHourDuration(Context context, int seconds) {
        int durationInHalfHours;
        String duration;

        if (seconds < 0) {
            return context.getString(R.string.restrict_always);
        }

        durationInHalfHours = seconds / 1800;

        if ((durationInHalfHours == 0) || (durationInHalfHours == 1)) {
            duration = context.getString(R.string.schedule_minutes_fmt, 30 * durationInHalfHours);

        } else {
            duration = context.getResources().getQuantityString(R.plurals.schedule_hours,
                    durationInHalfHours / 2,
                    new DecimalFormat("0.#").format((float) durationInHalfHours / 2));
        }

        return duration;
    }

    /**
     * Works like formatHalfHourDuration but takes the half-hour count directly. Both -1 and 13
     * give "always", and counts above 13 throw. A count of 2 to 12 is shown in hours, so 5 becomes
     * "2.5" with plural quantity 2.
     */
    public static String formatHalfHourCount(Context context, int count) {
        String duration;

        if (count == -1) {
            return context.getString(R.string.restrict_always);
        }

        switch (count) {
            // Case 0 falls through to case 1 and produces 0 minutes.
            case 0:

            case 1:
                duration = context.getString(R.string.schedule_minutes_fmt, 30 * count);
                break;
            case 13:
                duration = context.getString(R.string.restrict_always);
                break;
            default:
                if (count <= 13) {
                    duration = context.getResources().getQuantityString(R.plurals.schedule_hours, count / 2,
                            new DecimalFormat("0.#").format((float) count / 2));
                } else {
                    throw new IllegalArgumentException("halfHourCounts");
                }
        }

        return duration;
    }

    public static String formatDaySelection(Context context, List<Pair<Integer, Integer>> days) {
        String[] dayLabels = (String[]) LocalizedNames.getTimeLabels(context).toArray(new String[]{});
        // The every-day check comes first. More than one pair reads as custom days, and a single
        // other pair is shown as a label range.
        if (isAllDaySelection(days)) {
            return context.getString(R.string.app_schedule_summary_everyday);
        } else if (days.size() > 1) {
            return context.getString(R.string.app_schedule_summary_custom_days);
        } else if (days.size() == 1) {
            // The end label is taken at second + 1: with first=2 and second=5 this shows labels[2] - labels[6],
            // so second + 1 must be within the label list.
            return dayLabels[(Integer) days.get(0).first] + " - " + dayLabels[(Integer) days.get(0).second + 1];
        }
        // Reached only for an empty list.
        return context.getString(R.string.text_unknown);
    }

    private static boolean isAllDaySelection(List<Pair<Integer, Integer>> days) {
        return days.size() == 1 && (Integer) days.get(0).first == 0 && (Integer) days.get(0).second == 47;
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday. Any other value returns 0 instead of a string id.
     */
    public static int getWeekdayResId(int dayOfWeek) {
        int dayOfWeekTextId;
        switch (dayOfWeek) {
            case 0:
                dayOfWeekTextId = R.string.sunday;
                break;
            case 1:
                dayOfWeekTextId = R.string.monday;
                break;
            case 2:
                dayOfWeekTextId = R.string.tuesday;
                break;
            case 3:
                dayOfWeekTextId = R.string.wednesday;
                break;
            case 4:
                dayOfWeekTextId = R.string.thursday;
                break;
            case 5:
                dayOfWeekTextId = R.string.friday;
                break;
            case 6:
                dayOfWeekTextId = R.string.saturday;
                break;
            default:
                dayOfWeekTextId = 0;
        }
        return dayOfWeekTextId;
    }

    /**
     * When rules is true the result is "unlimited" whatever the limit. A limit of 0 gives the
     * minimum-limit string.
     */
    public static String formatTimeLimit(Context context, boolean rules, int dailyLimit) {
        if (rules) {
            return context.getString(R.string.unlimited);
        }

        if (dailyLimit == 0) {
            return context.getString(R.string.min_limit);
        }

        String months = null;
        // Limits of 60 or more are turned into hours with up to two decimals, and the plural is
        // chosen by rounding up. For example, 90 gives "1.5" with quantity 2, while 45 uses the
        // minutes plural. Both results are wrapped in app_limit_label.
        if (dailyLimit >= 60) {
            double hours = dailyLimit / 60.0F;
            String interval = new DecimalFormat("#.##").format(hours);
            months = interval
                    .concat(" ")
                    .concat(context.getResources().getQuantityString(
                            R.plurals.multiple_interval_hour,
                            (int) Math.ceil(hours)));
        } else {
            months = context.getResources().getQuantityString(
                    R.plurals.multiple_interval_minutes,
                    dailyLimit,
                    dailyLimit
            );
        }
        return context.getString(R.string.app_limit_label, months);
    }

}
