package com.jalvivex.mobivement.ui.reports.ui;

import app.timerange.TimeRangeType;

import com.jalvivex.core.model.reports.models.EventReportModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Immutable state of the app-usage report. Times are in seconds. usageLimitSeconds is the day's
 * limit (Integer.MIN_VALUE when there is none to show), extraSeconds the extra time granted that
 * day and extraApps the events that granted it.
 */
public class AppUsageReportState {
    public final List<ReportItem> items;
    public final long updatedAt;
    public final TimeRangeType timeRange;
    public final boolean loading;
    public final int usageLimitSeconds;
    public final int extraSeconds;
    public final List<EventReportModel> extraApps;

    public AppUsageReportState(List<ReportItem> items, long updatedAt, TimeRangeType timeRange,
                               boolean loading, int usageLimitSeconds, int extraSeconds,
                               List<EventReportModel> extraApps) {
        this.items = items;
        this.updatedAt = updatedAt;
        this.timeRange = timeRange;
        this.loading = loading;
        this.usageLimitSeconds = usageLimitSeconds;
        this.extraSeconds = extraSeconds;
        this.extraApps = extraApps;
    }

    public AppUsageReportState withItems(List<ReportItem> value) {
        return new AppUsageReportState(value, updatedAt, timeRange, loading, usageLimitSeconds, extraSeconds, extraApps);
    }

    public AppUsageReportState withRange(TimeRangeType value) {
        return new AppUsageReportState(items, updatedAt, value, loading, usageLimitSeconds, extraSeconds, extraApps);
    }

    public AppUsageReportState withLoading(boolean value) {
        return new AppUsageReportState(items, updatedAt, timeRange, value, usageLimitSeconds, extraSeconds, extraApps);
    }

    public AppUsageReportState withDailyLimit(int value) {
        return new AppUsageReportState(items, updatedAt, timeRange, loading, value, extraSeconds, extraApps);
    }

    public AppUsageReportState withTotalSeconds(int value) {
        return new AppUsageReportState(items, updatedAt, timeRange, loading, usageLimitSeconds, value, extraApps);
    }

    public AppUsageReportState withEvents(List<EventReportModel> value) {
        return new AppUsageReportState(items, updatedAt, timeRange, loading, usageLimitSeconds, extraSeconds, value);
    }

    /**
     * Usage that counts against the limit: always-allowed apps are left out.
     */
    public long getUsedTime(TimeUnit unit) {
        long seconds = 0;
        if (items != null) {
            for (ReportItem item : items) {
                if (!item.alwaysAllowed) {
                    seconds += item.model.getUsage();
                }
            }
        }
        return unit.convert(seconds, TimeUnit.SECONDS);
    }

    /**
     * The day's limit plus the extra time granted; 0 when there is no limit.
     */
    public int getLimitSeconds() {
        if (isUnavailable()) {
            return 0;
        }
        return usageLimitSeconds + Math.max(extraSeconds, 0);
    }

    public long getRemainingTime(TimeUnit unit) {
        long remaining = Math.max(0, getLimitSeconds() - getUsedTime(TimeUnit.SECONDS));
        return unit.convert(remaining, TimeUnit.SECONDS);
    }

    public boolean isLimitExceeded() {
        return !isUnavailable() && getUsedTime(TimeUnit.SECONDS) >= getLimitSeconds();
    }

    /**
     * The device has never checked in, so the app on it is still being set up.
     */
    public boolean isInstalling() {
        return updatedAt <= 0;
    }

    /**
     * No limit to compare with: none was loaded, or the day is unlimited (86400 s or none set).
     */
    public boolean isUnavailable() {
        return usageLimitSeconds == Integer.MIN_VALUE || usageLimitSeconds < 0 || usageLimitSeconds >= 86400;
    }
}
