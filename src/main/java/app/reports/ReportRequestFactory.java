package app.reports;

import app.timerange.TimeRangeType;

import com.jalvivex.core.model.reports.send.BaseReportRequestModel;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;

public class ReportRequestFactory {

    private final Clock clock;

    public ReportRequestFactory(Clock clock) {
        this.clock = clock;
    }

    /**
     * Each range fills exactly one window form. TODAY and YESTERDAY send from/to epoch millis and
     * -1 for the hour span. The day-count ranges send an hour span and -1 for both dates.
     */
    public BaseReportRequestModel createRequest(String fromDeviceToken, String apiToken, String token, long maxTimestamp, long minTimestamp, int maxResultsCount, TimeRangeType range) {
        switch (range) {
            case TIME_RANGE_TYPE_TODAY:
                // Midnight is taken in the clock's zone, so "today" follows that zone rather than
                // UTC.
                long fromDateTime = LocalDate.now(clock).atStartOfDay(clock.getZone()).toInstant().toEpochMilli();
                long toDateTime = Instant.now(clock).toEpochMilli();
                return new BaseReportRequestModel(fromDeviceToken, apiToken, token, maxTimestamp, minTimestamp, maxResultsCount, -1, fromDateTime, toDateTime);
            case TIME_RANGE_TYPE_YESTERDAY:
                fromDateTime = LocalDate.now(clock).minusDays(1).atStartOfDay(clock.getZone()).toInstant().toEpochMilli();
                toDateTime = LocalDate.now(clock).atStartOfDay(clock.getZone()).toInstant().toEpochMilli();
                return new BaseReportRequestModel(fromDeviceToken, apiToken, token, maxTimestamp, minTimestamp, maxResultsCount, -1, fromDateTime, toDateTime);
            case TIME_RANGE_TYPE_7_DAYS:
                // 168 = 7 × 24; the 14- and 30-day cases give 336 and 720 the same way.
                return new BaseReportRequestModel(fromDeviceToken, apiToken, token, maxTimestamp, minTimestamp, maxResultsCount, 168, -1, -1);
            case TIME_RANGE_TYPE_14_DAYS:
                return new BaseReportRequestModel(fromDeviceToken, apiToken, token, maxTimestamp, minTimestamp, maxResultsCount, 336, -1, -1);
            case TIME_RANGE_TYPE_30_DAYS:
                return new BaseReportRequestModel(fromDeviceToken, apiToken, token, maxTimestamp, minTimestamp, maxResultsCount, 720, -1, -1);
            default:
                throw new IllegalArgumentException("Unknown range passed");
        }
    }

}
