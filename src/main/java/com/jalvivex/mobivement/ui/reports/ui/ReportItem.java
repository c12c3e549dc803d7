package com.jalvivex.mobivement.ui.reports.ui;

import com.jalvivex.core.model.reports.models.AppUsageReportModel;

/**
 * One app in the app-usage report with its per-app limit in seconds, or null when it has none. A
 * limit of 0 means the app is blocked.
 */
public class ReportItem {
    public final AppUsageReportModel model;
    public final boolean alwaysAllowed;
    public final Integer limit;
    public final boolean blocked;

    public ReportItem(AppUsageReportModel model, boolean alwaysAllowed, Integer limit) {
        this.model = model;
        this.alwaysAllowed = alwaysAllowed;
        this.limit = limit;
        this.blocked = limit != null && limit == 0;
    }

    public boolean hasLimit() {
        return limit != null && limit > 0;
    }

    public boolean isLimitReached() {
        return hasLimit() && model.getUsage() >= limit;
    }

    /**
     * Seconds left before the limit, never below 0; 0 without a limit.
     */
    public int getRemaining() {
        return hasLimit() ? Math.max(0, limit - model.getUsage()) : 0;
    }
}
