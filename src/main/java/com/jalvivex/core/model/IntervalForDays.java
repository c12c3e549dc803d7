/*
 * Weekly schedule entry: an inclusive range of half-hour slots within a day (0 to 47) plus seven
 * day flags indexed from Sunday at 0 to Saturday at 6. It converts between DayOfWeek and that
 * index, compares flags against preset patterns, and reports covered days and duration. It is
 * Parcelable, so instances can be passed in Android intents and bundles.
 */
package com.jalvivex.core.model;

import android.util.Pair;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.DayOfWeek;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class IntervalForDays implements Parcelable {

    /**
     * Number of 30-minute slots in a day, so the last slot index is 47.
     */
    public static final int SLOTS_IN_DAY = 48;

    /**
     * The public helpers return clones of these presets, so callers cannot change the shared
     * arrays.
     */
    private static final boolean[] WHOLE_WEEK_SELECTED = new boolean[]{
            true, true, true, true, true, true, true
    };

    private static final boolean[] NO_DAYS_SELECTED = new boolean[]{
            false, false, false, false, false, false, false
    };

    private static final boolean[] WEEKDAYS_SELECTED = new boolean[]{
            false, true, true, true, true, true, false
    };

    private static final boolean[] WEEKENDS_SELECTED = new boolean[]{
            true, false, false, false, false, false, true
    };

    public static IntervalForDays newWithAllSelected() {
        return new IntervalForDays(0, 47, WHOLE_WEEK_SELECTED);
    }

    /**
     * Example: DayOfWeek.WEDNESDAY has value 3, so only index 3 is set.
     */
    public static boolean[] singleDaySelectedFlags(final DayOfWeek dayOfWeek) {
        boolean[] selectedFlags = NO_DAYS_SELECTED.clone();
        selectedFlags[getDayFlagIndex(dayOfWeek)] = true;
        return selectedFlags;
    }

    public static boolean[] weekdaysSelectedFlags() {
        return WEEKDAYS_SELECTED.clone();
    }

    public static boolean[] weekendsSelectedFlags() {
        return WEEKENDS_SELECTED.clone();
    }

    public static boolean[] wholeWeekSelectedFlags() {
        return WHOLE_WEEK_SELECTED.clone();
    }

    public final int start;

    public final int end;

    /**
     * Public and final, but the array contents stay mutable; IntervalForDaysMerger clears entries
     * in place.
     */
    public final boolean[] daysFlags;

    /**
     * Each entry of selectedDays must be an index from 0 to 6, else
     * ArrayIndexOutOfBoundsException; duplicates are harmless. The pair elements must be Integers,
     * else the casts throw ClassCastException.
     */
    public IntervalForDays(final Pair interval, final List<Integer> selectedDays) {
        start = (Integer) interval.first;
        end = (Integer) interval.second;
        daysFlags = new boolean[7];
        for (int selectedDay : selectedDays) {
            daysFlags[selectedDay] = true;
        }
    }

    /**
     * Reads in the order writeToParcel writes: start, end, then the flags array; a null array
     * yields no selected days.
     */
    protected IntervalForDays(Parcel in) {
        start = in.readInt();
        end = in.readInt();
        boolean[] inDays = in.createBooleanArray();
        daysFlags = inDays == null ? NO_DAYS_SELECTED : inDays;
    }

    /**
     * The flags array is cloned, so later changes by the caller do not affect this interval.
     */
    public IntervalForDays(final int start, final int end, final boolean[] daysFlags) {
        this.start = start;
        this.end = end;
        this.daysFlags = daysFlags.clone();
    }

    public IntervalForDays() {
        start = 0;
        end = SLOTS_IN_DAY - 1;
        daysFlags = new boolean[]{
                false, false, false, false, false, false, false
        };
    }

    public boolean containsDay(DayOfWeek dayOfWeek) {
        return daysFlags[getDayFlagIndex(dayOfWeek)];
    }

    /**
     * DayOfWeek numbers Monday 1 to Sunday 7; Sunday is moved to 0 so indices run 0 to 6, e.g.
     * SATURDAY gives 6.
     */
    public static int getDayFlagIndex(DayOfWeek dayOfWeek) {
        return dayOfWeek == DayOfWeek.SUNDAY ? 0 : dayOfWeek.getValue();
    }

    /**
     * Inverse of getDayFlagIndex; 0 and 7 both give SUNDAY, and values outside 0 to 7 make
     * DayOfWeek.of throw DateTimeException.
     */
    public static DayOfWeek getDayOfWeekForIndex(int dayOfWeekIndex) {
        return dayOfWeekIndex == 0 ? DayOfWeek.SUNDAY : DayOfWeek.of(dayOfWeekIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeBooleanArray(daysFlags);
    }

    /**
     * Two intervals are equal when start, end and every flag match, which IntervalForDaysMerger
     * relies on when it removes an interval from its list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntervalForDays that = (IntervalForDays) o;

        if (start != that.start) return false;
        if (end != that.end) return false;
        return Arrays.equals(daysFlags, that.daysFlags);
    }

    @Override
    public int hashCode() {
        int result = start;
        result = 31 * result + end;
        result = 31 * result + Arrays.hashCode(daysFlags);
        return result;
    }

    public boolean isWeekdaysSelected() {
        return Arrays.equals(daysFlags, WEEKDAYS_SELECTED);
    }

    public boolean isWeekendsSelected() {
        return Arrays.equals(daysFlags, WEEKENDS_SELECTED);
    }

    public boolean isNoDaysSelected() {
        return Arrays.equals(daysFlags, NO_DAYS_SELECTED);
    }

    public boolean isWholeDayAllowed() {
        return start == 0 && end == SLOTS_IN_DAY - 1;
    }

    public boolean isWholeWeekSelected() {
        return Arrays.equals(daysFlags, WHOLE_WEEK_SELECTED);
    }

    @Override
    public String toString() {
        return "IntervalForDays(" +
                "start=" + start +
                ", end=" + end +
                ", daysFlags=" + Arrays.toString(daysFlags) +
                ')';
    }

    /**
     * TreeSet orders by DayOfWeek enum order, so the result runs Monday to Sunday even though the
     * flags start at Sunday.
     */
    public Set<DayOfWeek> getCoveredDays() {
        Set<DayOfWeek> doesCover = new TreeSet<>();
        for (DayOfWeek allDays : DayOfWeek.values()) {
            if (containsDay(allDays)) {
                doesCover.add(allDays);
            }
        }
        return doesCover;
    }

    /**
     * Slots are inclusive, e.g. start 0 and end 47 give 48 * 30 = 1440 minutes, which is 24 hours.
     */
    public long getDuration(TimeUnit timeUnit) {
        return timeUnit.convert((end - start + 1) * 30, TimeUnit.MINUTES);
    }

    public static final Creator<IntervalForDays> CREATOR = new Creator<IntervalForDays>() {
        @Override
        public IntervalForDays createFromParcel(Parcel in) {
            return new IntervalForDays(in);
        }

        @Override
        public IntervalForDays[] newArray(int size) {
            return new IntervalForDays[size];
        }
    };
}
