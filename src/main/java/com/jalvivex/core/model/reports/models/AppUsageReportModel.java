/*
 * Parses app-usage entries from the "AppUsage" array of a report JSON object into list rows, and
 * merges rows that belong to the same app. listFromJson walks the array and passes each element to
 * fromJson. Each model then supplies its title, icon and formatted usage through the shared
 * ReportListModel methods. processDuplicate is the only step that changes state: when another row
 * has the same bundle id, that row's usage is added into this one. This changes what
 * getSortingValue, getUsage, equals and hashCode return.
 */
package com.jalvivex.core.model.reports.models;

import app.util.DurationFormats;

import res.DrawableResources;
import res.StringResources;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUsageReportModel extends ReportListModel {
    public final String title;
    public final String bundleId;
    public final boolean isSystem;
    public final long startHour;
    /**
     * Not final because processDuplicate adds the usage of duplicate rows into it.
     */
    private int usageDuration;
    public final String iconUrl;

    public AppUsageReportModel(String title, String bundleId, boolean isSystem, long startHour, int usageDuration, String iconUrl) {
        this.title = title;
        this.bundleId = bundleId;
        this.isSystem = isSystem;
        this.startHour = startHour;
        this.usageDuration = usageDuration;
        this.iconUrl = iconUrl;
    }

    private static AppUsageReportModel fromJson(JSONObject json) throws JSONException {
        Preconditions.checkNotNull(json, "json parameter can't be null.");

        // BundleId is required: getString throws JSONException when it is missing, which aborts
        // the whole listFromJson call. Every other field falls back to its opt default: false, 0
        // or an empty string.
        final String bundleId = json.getString("BundleId");
        final boolean isSystem = json.optBoolean("IsSystem");
        final long startHour = json.optLong("StartHour");
        final String title = json.optString("Title");
        final int usage = json.optInt("Usage");
        final String iconUrl = json.optString("IconUrl");
        return new AppUsageReportModel(title, bundleId, isSystem, startHour, usage, iconUrl);
    }

    public static List<AppUsageReportModel> listFromJson(JSONObject json) throws JSONException {
        Preconditions.checkNotNull(json, "json parameter can't be null.");
        // getJSONArray throws when "AppUsage" is absent, so a missing array fails here instead of
        // giving an empty list as the browsing lists do.
        final JSONArray usageArray = json.getJSONArray("AppUsage");
        List<AppUsageReportModel> list = new ArrayList<>();
        for (int i = 0; i < usageArray.length(); i++) {
            list.add(fromJson(usageArray.getJSONObject(i)));
        }

        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppUsageReportModel that = (AppUsageReportModel) o;
        // Compares every field, including the current usage, which may already include merged
        // duplicates.
        return isSystem == that.isSystem &&
                startHour == that.startHour &&
                usageDuration == that.usageDuration &&
                Objects.equals(title, that.title) &&
                Objects.equals(bundleId, that.bundleId) &&
                Objects.equals(iconUrl, that.iconUrl);
    }

    @Override
    public int getIconResId() {
        return DrawableResources.ico_app_usage;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Sorting uses the accumulated usage, so a merged row sorts by its total.
     */
    @Override
    public long getSortingValue() {
        return usageDuration;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, bundleId, isSystem, startHour, usageDuration, iconUrl);
    }

    /**
     * Returns true only for another AppUsageReportModel with an equal identifier, and in that case
     * adds its usage into this row. For example, usages 120 and 30 for the same bundle id leave
     * this row at 150 and the other row unchanged.
     */
    @Override
    public boolean processDuplicate(ReportListModel that) {
        boolean result;

        if (!(that instanceof AppUsageReportModel)) {
            result = false;
        } else {
            Object thisId = getIdentifier();
            Object thatId = ((AppUsageReportModel) that).getIdentifier();

            result = thisId.equals(thatId);
            if (result) {
                this.usageDuration += ((AppUsageReportModel) that).usageDuration;
            }
        }

        return result;
    }

    /**
     * Maps a null bundle id to an empty string so that equals in processDuplicate is never called
     * on null. As a result, two rows with null bundle ids count as the same app.
     */
    private Object getIdentifier() {
        String result = "";
        if (bundleId != null) {
            result = bundleId;
        }
        return result;
    }

    public int getUsage() {
        return usageDuration;
    }

    @Override
    public String getMessageLine1(Context context) {
        // Formats the possibly merged total, not the value originally read from JSON.
        String usageDurationString = DurationFormats.formatDuration(this.usageDuration);
        return context.getString(StringResources.appUsageMessage, usageDurationString);
    }

    @Override
    public String getTitle(Context context) {
        return title;
    }
}
