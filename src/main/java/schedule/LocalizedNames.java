package schedule;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.Format;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Labels for the half-hour slots of a day, in the device's time format. Slot i starts at
 * i * 30 minutes; a start list names each slot by its start, an end list by its end (slot 47 ends
 * at midnight), and the time labels name all 49 boundaries from midnight to midnight.
 */
public final class LocalizedNames {

    private static final int SLOTS_IN_DAY = 48;

    private LocalizedNames() {
    }

    /**
     * Boundaries 0..48; both ends read as midnight.
     */
    public static List<String> getTimeLabels(Context context) {
        return boundaryLabels(context, 0, SLOTS_IN_DAY);
    }

    public static List<String> getTimeOptions(Context context) {
        return getTimeLabels(context);
    }

    public static List<String> getStartTimeLabels(Context context) {
        return boundaryLabels(context, 0, SLOTS_IN_DAY - 1);
    }

    public static List<String> getFromTimeNames(Context context) {
        return getStartTimeLabels(context);
    }

    public static List<String> startTimeNames(Context context) {
        return getStartTimeLabels(context);
    }

    public static List<String> getStartHours(Context context) {
        return getStartTimeLabels(context);
    }

    public static List<String> getEndTimeLabels(Context context) {
        return boundaryLabels(context, 1, SLOTS_IN_DAY);
    }

    public static List<String> getToTimeNames(Context context) {
        return getEndTimeLabels(context);
    }

    public static List<String> endTimeNames(Context context) {
        return getEndTimeLabels(context);
    }

    public static List<String> getEndHours(Context context) {
        return getEndTimeLabels(context);
    }

    /**
     * The list position of a slot: lists hold one label per slot, so it is the slot itself, kept
     * within the list.
     */
    public static int positionOf(int slot, String[] names) {
        if (names == null || names.length == 0) {
            return 0;
        }
        return Math.max(0, Math.min(slot, names.length - 1));
    }

    private static List<String> boundaryLabels(Context context, int first, int last) {
        final Format format = DateFormat.getTimeFormat(context);
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (format instanceof java.text.DateFormat) {
            ((java.text.DateFormat) format).setTimeZone(calendar.getTimeZone());
        }
        final List<String> labels = new ArrayList<>(last - first + 1);
        for (int boundary = first; boundary <= last; boundary++) {
            calendar.clear();
            calendar.set(Calendar.HOUR_OF_DAY, (boundary * 30 / 60) % 24);
            calendar.set(Calendar.MINUTE, boundary * 30 % 60);
            labels.add(format.format(calendar.getTime()));
        }
        return labels;
    }
}
