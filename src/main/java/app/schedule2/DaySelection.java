package app.schedule2;

import com.jalvivex.core.model.IntervalForDays;

/**
 * Immutable pair. The with* methods return this when unchanged.
 */
public class DaySelection {
    public final IntervalForDays interval;
    public final boolean enabled;

    public DaySelection(IntervalForDays interval, boolean enabled) {
        this.interval = interval;
        this.enabled = enabled;
    }

    public boolean isWeekdays() {
        return interval.isWeekdaysSelected();
    }

    public boolean isWeekends() {
        return interval.isWeekendsSelected();
    }

    public boolean isWholeWeek() {
        return interval.isWholeWeekSelected();
    }

    public DaySelection withInterval(IntervalForDays value) {
        // Identity comparison, so an equal but distinct interval still yields a new object.
        return interval == value ? this : new DaySelection(value, enabled);
    }

    public DaySelection withEnabled(boolean value) {
        return enabled == value ? this : new DaySelection(interval, value);
    }
}
