package reports;

import app.timerange.TimeRangeType;

import java.time.Clock;
import java.time.LocalDate;

/**
 * Start and end, in epoch millis, of each report time range, by the clock's zone. Today and
 * yesterday are calendar days; the day-count ranges end now.
 */
public class ReportTimeRangeFactory {

    private final Clock clock;

    public ReportTimeRangeFactory(Clock clock) {
        this.clock = clock;
    }

    public long getStartMillis(TimeRangeType range) {
        LocalDate today = LocalDate.now(clock);
        switch (range) {
            case TIME_RANGE_TYPE_TODAY:
                return startOf(today);
            case TIME_RANGE_TYPE_YESTERDAY:
                return startOf(today.minusDays(1));
            case TIME_RANGE_TYPE_7_DAYS:
                return clock.millis() - 7L * 24 * 60 * 60 * 1000;
            case TIME_RANGE_TYPE_14_DAYS:
                return clock.millis() - 14L * 24 * 60 * 60 * 1000;
            case TIME_RANGE_TYPE_30_DAYS:
                return clock.millis() - 30L * 24 * 60 * 60 * 1000;
            default:
                throw new IllegalArgumentException("Unknown range passed");
        }
    }

    public long getEndMillis(TimeRangeType range) {
        if (range == TimeRangeType.TIME_RANGE_TYPE_YESTERDAY) {
            return startOf(LocalDate.now(clock));
        }
        return clock.millis();
    }

    private long startOf(LocalDate day) {
        return day.atStartOfDay(clock.getZone()).toInstant().toEpochMilli();
    }
}
