package com.jalvivex.core.model.reports.models;

import android.content.Context;

/**
 * One row of a report list. Lists are ordered by getSortingValue, largest first, so the newest
 * entries (or the longest usage) come on top.
 */
public abstract class ReportListModel implements Comparable<ReportListModel> {

    public abstract CharSequence getMessageLine1(Context context);

    public CharSequence getMessageLine2(Context context) {
        return null;
    }

    public CharSequence getTitle(Context context) {
        return null;
    }

    public CharSequence getRightText() {
        return null;
    }

    /**
     * 0 means no local icon.
     */
    public int getIconResId() {
        return 0;
    }

    public String getIconUrl() {
        return null;
    }

    public long getSortingValue() {
        return 0;
    }

    /**
     * Returns true when that entry repeats this one, so the caller drops it. Models that add up
     * their duplicates override this.
     */
    public boolean processDuplicate(ReportListModel that) {
        return equals(that);
    }

    @Override
    public int compareTo(ReportListModel other) {
        return Long.compare(other.getSortingValue(), getSortingValue());
    }
}
