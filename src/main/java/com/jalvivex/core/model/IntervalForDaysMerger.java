/*
 * Folds a new interval into an existing list of weekly intervals. mergeWith walks the list: an
 * entry with the same time range gets the new day flags ORed in, and an entry with a different but
 * overlapping range loses the days the new interval also selects. Entries left with no days are
 * dropped, and the new interval is appended only when no entry had the same range.
 */
package com.jalvivex.core.model;

import java.util.ArrayList;
import java.util.List;

public class IntervalForDaysMerger {
    private final List<IntervalForDays> intervals;

    public IntervalForDaysMerger(final List<IntervalForDays> intervals) {
        this(intervals, null);
    }

    /**
     * The given list is kept and changed in place: toReplace is removed by equals before any
     * merge.
     */
    public IntervalForDaysMerger(final List<IntervalForDays> intervals, IntervalForDays toReplace) {
        this.intervals = intervals;
        if (toReplace != null) {
            this.intervals.remove(toReplace);
        }
    }

    private boolean doesTimeRangeOverlap(final IntervalForDays intervalToAdd, final IntervalForDays presentedInterval) {
        return Math.max(intervalToAdd.start, presentedInterval.start) <= Math.min(intervalToAdd.end, presentedInterval.end);
    }

    /**
     * Equal ranges return a new interval; otherwise the presented interval's own flag array is
     * cleared in place and the same object is returned. Example: presented slots 0 to 9 on Monday
     * and Tuesday, new slots 5 to 20 on Monday; max(0, 5) = 5 <= min(9, 20) = 9, so the ranges
     * overlap and only Tuesday remains.
     */
    private IntervalForDays mergeDayFlags(final IntervalForDays intervalToAdd, final IntervalForDays presentedInterval) {
        if (presentedInterval.start == intervalToAdd.start && presentedInterval.end == intervalToAdd.end) {
            boolean[] mergedDaysFlags = new boolean[7];
            for (int i = 0; i < 7; ++i) {
                mergedDaysFlags[i] = presentedInterval.daysFlags[i] | intervalToAdd.daysFlags[i];
            }
            return new IntervalForDays(presentedInterval.start, intervalToAdd.end, mergedDaysFlags);
        }

        for (int i = 0; i < presentedInterval.daysFlags.length; ++i) {
            boolean addIsSelected = presentedInterval.daysFlags[i];
            boolean presentedIsSelected = intervalToAdd.daysFlags[i];
            boolean timeRangeOverlaps = doesTimeRangeOverlap(presentedInterval, intervalToAdd);

            if (addIsSelected && presentedIsSelected && timeRangeOverlaps) {
                presentedInterval.daysFlags[i] = false;
            }
        }

        return presentedInterval;
    }

    public List<IntervalForDays> mergeWith(final IntervalForDays intervalToReplaceWith) {
        List<IntervalForDays> mergedIntervals = new ArrayList<>();
        boolean isNew = true;

        for (int i = 0; i < intervals.size(); i++) {
            IntervalForDays presentedInterval = intervals.get(i);
            if (intervalToReplaceWith.start == presentedInterval.start && intervalToReplaceWith.end == presentedInterval.end) {
                isNew = false;
            }

            final IntervalForDays mergedInterval = mergeDayFlags(intervalToReplaceWith, presentedInterval);

            if (!mergedInterval.isNoDaysSelected()) {
                mergedIntervals.add(mergedInterval);
            }
        }

        if (isNew) {
            mergedIntervals.add(intervalToReplaceWith);
        }

        return mergedIntervals;
    }
}
