package com.jalvivex.core.model;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Time table (bedtime) policy 10120: the device is blocked inside each interval, on the days the
 * interval selects, and free outside them. An interval whose start slot lies after its end slot
 * runs past midnight into the next day.
 */
public class TimeTablePolicyModel {

    private static final long SLOT_MINUTES = 30;

    /**
     * A week and a day of half-hour slots: every weekly pattern repeats within this span.
     */
    private static final int SEARCH_SLOTS = 8 * IntervalForDays.SLOTS_IN_DAY;

    private ArrayList<IntervalForDays> intervals;

    public TimeTablePolicyModel() {
        intervals = new ArrayList<>();
    }

    public TimeTablePolicyModel(List<IntervalForDays> intervals) {
        this.intervals = intervals == null ? new ArrayList<>() : new ArrayList<>(intervals);
    }

    /**
     * Null when the policy's properties carry no intervals.
     */
    public ArrayList getIntervals() {
        return intervals;
    }

    public boolean isNowBlocked() {
        return isBlockedAt(System.currentTimeMillis());
    }

    /**
     * The next time the device is allowed: now when it is not blocked, 0 when it stays blocked
     * for the whole week.
     */
    public long getClosestAllowedTime() {
        return getClosestTime(System.currentTimeMillis(), false);
    }

    /**
     * The next time the device is blocked: now when it is blocked, 0 when no interval blocks it.
     */
    public long getClosestProhibitedTime() {
        return getClosestTime(System.currentTimeMillis(), true);
    }

    public boolean isBlockedAt(long millis) {
        if (intervals == null || intervals.isEmpty()) {
            return false;
        }
        LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
        int slot = (time.getHour() * 60 + time.getMinute()) / (int) SLOT_MINUTES;
        int day = IntervalForDays.getDayFlagIndex(time.getDayOfWeek());
        int previousDay = (day + 6) % 7;

        for (IntervalForDays interval : intervals) {
            if (interval == null || interval.daysFlags == null) {
                continue;
            }
            if (interval.start <= interval.end) {
                if (interval.daysFlags[day] && slot >= interval.start && slot <= interval.end) {
                    return true;
                }
            } else {
                // Runs from start on the selected day to end on the day after.
                if (interval.daysFlags[day] && slot >= interval.start) {
                    return true;
                }
                if (interval.daysFlags[previousDay] && slot <= interval.end) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the half-hour boundaries from now and returns the first at which the blocked state is
     * the wanted one.
     */
    public long getClosestTime(long now, boolean blocked) {
        if (isBlockedAt(now) == blocked) {
            return now;
        }
        ZonedDateTime slotStart = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault())
                .truncatedTo(ChronoUnit.MINUTES);
        slotStart = slotStart.minusMinutes(slotStart.getMinute() % SLOT_MINUTES);
        for (int i = 1; i <= SEARCH_SLOTS; i++) {
            long boundary = slotStart.plusMinutes(i * SLOT_MINUTES).toInstant().toEpochMilli();
            if (isBlockedAt(boundary) == blocked) {
                return boundary;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return "TimeTablePolicyModel{intervals=" + intervals + '}';
    }
}
