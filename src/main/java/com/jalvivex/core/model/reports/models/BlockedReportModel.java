/*
 * Builds blocked-site rows from the optional "Blocked" array of a report JSON object. listFromJson
 * returns an empty list when the array is absent; otherwise it converts each element through
 * fromJson, whose fields all use opt defaults. Rows sort by timestamp and show the domain as the
 * title and the visit time as the first line. The second line is the category name in colour.
 */
package com.jalvivex.core.model.reports.models;

import app.util.DurationFormats;

import res.StringResources;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.jalvivex.core.model.ReportsContentCategory;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockedReportModel extends ReportListModel {
    private final long timeStamp;
    private final String domain;
    private final int category;

    public BlockedReportModel(int category, String domain, long timeStamp) {
        this.category = category;
        this.domain = domain;
        this.timeStamp = timeStamp;
    }

    private static BlockedReportModel fromJson(JSONObject json) {
        Preconditions.checkNotNull(json, "json parameter can't be null.");

        final int category = json.optInt("Category");
        final String domain = json.optString("Domain");
        final long timeStamp = json.optLong("TimeStamp");
        return new BlockedReportModel(category, domain, timeStamp);
    }

    public static List<BlockedReportModel> listFromJson(JSONObject json) throws JSONException {
        Preconditions.checkNotNull(json, "json parameter can't be null.");

        List<BlockedReportModel> list = new ArrayList<>();

        // optJSONArray yields null for a missing key, which is why the loop is guarded and an
        // empty list is returned.
        final JSONArray blockedArray = json.optJSONArray("Blocked");
        if (blockedArray != null) {
            for (int i = 0; i < blockedArray.length(); i++) {
                // getJSONObject throws JSONException if an element is not an object, which fails
                // the whole list.
                list.add(fromJson(blockedArray.getJSONObject(i)));
            }
        }

        return list;
    }

    /**
     * Wraps the text in one foreground-colour span covering all its characters. The colour is a
     * fixed hex value, not a theme resource.
     */
    private CharSequence prettifyCategory(String content) {
        SpannableString result = new SpannableString(content);
        int color = Color.parseColor("#e02020");
        result.setSpan(new ForegroundColorSpan(color), 0, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public long getSortingValue() {
        return timeStamp;
    }

    @Override
    public String getMessageLine1(Context context) {
        return context.getString(StringResources.visitedAt, DurationFormats.formatDateTime(timeStamp));
    }

    @Override
    public CharSequence getMessageLine2(Context context) {
        // Zero (the optInt default for a missing Category) and negative codes both show the
        // unknown-category text.
        if (category <= 0) {
            return prettifyCategory(context.getString(StringResources.unknownCategory));
        }
        int resourceId = ReportsContentCategory.getTitleResIdFromCategory(category);
        // A positive code with no title resource produces no second line at all, rather than the
        // unknown-category text.
        if (resourceId == 0) return null;
        return prettifyCategory(context.getString(resourceId));
    }

    @Override
    public String getTitle(Context context) {
        return domain;
    }
}
