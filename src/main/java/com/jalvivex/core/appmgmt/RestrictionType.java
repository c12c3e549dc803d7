package com.jalvivex.core.appmgmt;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A weekly time window, written as "days;start-end;type", e.g. "1,2,3,4,5;9:00 AM-8:00 PM;0":
 * ISO day numbers (1 Monday .. 7 Sunday), a time range and the type (0 allows the app inside the
 * window only, 1 denies it inside the window). Times are kept as half-hour slots 0..47, the end
 * slot inclusive; an end before the start runs past midnight.
 */
public class RestrictionType implements java.io.Serializable {

    public static final int TYPE_ALLOWED = 0;
    public static final int TYPE_DENIED = 1;

    private static final int SLOTS_IN_DAY = 48;
    private static final Pattern TIME = Pattern.compile("\\s*(\\d{1,2}):(\\d{2})\\s*([AaPp][Mm])?\\s*");

    private Set<DayOfWeek> days;
    private int startSlot;
    private int endSlot;
    private int type;

    public RestrictionType(Set<DayOfWeek> days, int startSlot, int endSlot, int type) {
        this.days = days.isEmpty() ? EnumSet.noneOf(DayOfWeek.class) : EnumSet.copyOf(days);
        this.startSlot = startSlot;
        this.endSlot = endSlot;
        this.type = type;
    }

    /**
     * Throws IllegalArgumentException when the text is not in the form above; a missing type
     * reads as 0.
     */
    public RestrictionType(String spec) {
        if (spec == null) {
            throw new IllegalArgumentException("restriction is null");
        }
        String[] parts = spec.split(";");
        if (parts.length < 2) {
            throw new IllegalArgumentException("wrong restriction: " + spec);
        }
        days = EnumSet.noneOf(DayOfWeek.class);
        for (String day : parts[0].split(",")) {
            String trimmed = day.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            int number = Integer.parseInt(trimmed);
            if (number < 0 || number > 7) {
                throw new IllegalArgumentException("wrong day: " + trimmed);
            }
            // 0 is taken as Sunday as well.
            days.add(number == 0 ? DayOfWeek.SUNDAY : DayOfWeek.of(number));
        }
        String[] range = parts[1].split("-");
        if (range.length != 2) {
            throw new IllegalArgumentException("wrong time range: " + parts[1]);
        }
        startSlot = parseMinutes(range[0]) / 30;
        int endMinutes = parseMinutes(range[1]);
        // An end at midnight closes the day.
        if (endMinutes == 0) {
            endMinutes = 24 * 60;
        }
        endSlot = Math.max(0, (endMinutes + 29) / 30 - 1);
        type = parts.length > 2 && !parts[2].trim().isEmpty() ? Integer.parseInt(parts[2].trim()) : TYPE_ALLOWED;
    }

    private static int parseMinutes(String text) {
        Matcher matcher = TIME.matcher(text);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("wrong time: " + text);
        }
        int hours = Integer.parseInt(matcher.group(1));
        int minutes = Integer.parseInt(matcher.group(2));
        String half = matcher.group(3);
        if (half != null) {
            hours = hours % 12;
            if (half.equalsIgnoreCase("PM")) {
                hours += 12;
            }
        }
        if (hours > 24 || minutes > 59) {
            throw new IllegalArgumentException("wrong time: " + text);
        }
        return hours * 60 + minutes;
    }

    private static String formatSlotStart(int slot) {
        int minutes = slot * 30;
        int hours = (minutes / 60) % 24;
        String half = hours < 12 ? "AM" : "PM";
        int shown = hours % 12 == 0 ? 12 : hours % 12;
        return String.format(Locale.US, "%d:%02d %s", shown, minutes % 60, half);
    }

    /**
     * A copy: changes to it reach this rule only through setWeekdays.
     */
    public Set<DayOfWeek> getDays() {
        return days.isEmpty() ? EnumSet.noneOf(DayOfWeek.class) : EnumSet.copyOf(days);
    }

    public Set<DayOfWeek> getWeekdaySet() {
        return getDays();
    }

    public void setWeekdays(Set<DayOfWeek> weekdays) {
        days = weekdays.isEmpty() ? EnumSet.noneOf(DayOfWeek.class) : EnumSet.copyOf(weekdays);
    }

    public void setStartSlot(int startSlot) {
        this.startSlot = startSlot;
    }

    public void setEndSlot(int endSlot) {
        this.endSlot = endSlot;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStartSlot() {
        return startSlot;
    }

    public int getEndSlot() {
        return endSlot;
    }

    public int getType() {
        return type;
    }

    public int getMode() {
        return type;
    }

    public int getValue() {
        return type;
    }

    /**
     * True when the moment falls inside the window on one of its days.
     */
    public boolean contains(long millis) {
        LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
        int slot = (time.getHour() * 60 + time.getMinute()) / 30;
        DayOfWeek day = time.getDayOfWeek();
        if (startSlot <= endSlot) {
            return days.contains(day) && slot >= startSlot && slot <= endSlot;
        }
        return (days.contains(day) && slot >= startSlot)
                || (days.contains(day.minus(1)) && slot <= endSlot);
    }

    /**
     * Whether the app is blocked at that moment under this rule.
     */
    public boolean isBlockedAt(long millis) {
        boolean inside = contains(millis);
        return type == TYPE_DENIED ? inside : !inside;
    }

    /**
     * The entry kept in the blocked-apps list for the app: its package name and this rule.
     */
    public String toEntry(String bundleId) {
        return bundleId + ";" + this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (DayOfWeek day : days) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(day.getValue());
        }
        builder.append(';')
                .append(formatSlotStart(startSlot))
                .append('-')
                .append(formatSlotStart((endSlot + 1) % SLOTS_IN_DAY))
                .append(';')
                .append(type);
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RestrictionType)) return false;
        RestrictionType that = (RestrictionType) o;
        return startSlot == that.startSlot && endSlot == that.endSlot && type == that.type
                && days.equals(that.days);
    }

    @Override
    public int hashCode() {
        int result = days.hashCode();
        result = 31 * result + startSlot;
        result = 31 * result + endSlot;
        result = 31 * result + type;
        return result;
    }
}
