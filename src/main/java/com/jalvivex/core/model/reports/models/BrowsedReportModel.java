/*
 * Builds visited-page rows from the optional "Browsed" array of a report JSON object. Each entry
 * keeps its url, title and timestamp. The display methods derive a title with the search prefix
 * removed, a visit-time line, and a url line in link colour. Long urls are shortened to 40
 * characters plus an ellipsis.
 */
package com.jalvivex.core.model.reports.models;

import app.util.DurationFormats;

import res.ColorResources;
import res.StringResources;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowsedReportModel extends ReportListModel {
    /**
     * Titles starting with this marker are search queries; getTitle strips it and isSearch tests
     * for it.
     */
    private static final String SEARCH_PREFIX = "Search: ";

    protected final long timeStamp;
    protected final String url;
    protected final String title;

    public BrowsedReportModel(String title, String url, long timeStamp) {
        this.title = title;
        this.url = url;
        this.timeStamp = timeStamp;
    }

    private static BrowsedReportModel fromJson(JSONObject json) {
        Preconditions.checkNotNull(json, "json parameter can't be null.");

        final String url = json.optString("Url");
        // When 'Title' is null, the url is used as the title
        final String title = json.isNull("Title") ? url : json.optString("Title");
        final long timeStamp = json.optLong("TimeStamp");
        return new BrowsedReportModel(title, url, timeStamp);
    }

    /**
     * A missing "Browsed" key gives an empty list, while an element that is not an object throws
     * JSONException.
     */
    public static List<BrowsedReportModel> listFromJson(JSONObject json) throws JSONException {
        Preconditions.checkNotNull(json, "json parameter can't be null.");

        List<BrowsedReportModel> list = new ArrayList<>();

        final JSONArray browsedArray = json.optJSONArray("Browsed");
        if (browsedArray != null) {
            for (int i = 0; i < browsedArray.length(); i++) {
                list.add(fromJson(browsedArray.getJSONObject(i)));
            }
        }

        return list;
    }

    /**
     * Keeps urls of up to 40 characters unchanged. A 55-character url becomes its first 40
     * characters plus an ellipsis, 41 characters in all.
     */
    private String shortenUrl(String url) {
        return url.length() > 40
                ? url.substring(0, 40) + "\u2026"
                : url;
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
        // When the title is empty, getTitle already shows the shortened url, so this line is left
        // out to avoid showing the url twice.
        if (TextUtils.isEmpty(title)) return null;
        String result = shortenUrl(url);
        Spannable content = new SpannableString(result);
        int color = ContextCompat.getColor(context, ColorResources.linkColor);
        content.setSpan(new ForegroundColorSpan(color), 0, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return content;
    }

    @Override
    public String getTitle(Context context) {
        if (TextUtils.isEmpty(this.title)) {
            return shortenUrl(this.url);
        }
        // For example, "Search: weather" is shown as "weather".
        if (this.title.startsWith(SEARCH_PREFIX)) {
            return this.title.substring(SEARCH_PREFIX.length());
        }
        return this.title;
    }

    public String getUrl() {
        return url;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isSearch() {
        return this.title.startsWith(SEARCH_PREFIX);
    }
}
