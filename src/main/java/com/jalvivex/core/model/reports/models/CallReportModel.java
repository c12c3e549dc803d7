/*
 * Turns call-log entries into report rows. listFromJsonArray takes the array directly, returns an
 * empty list for null, and converts each element with fromJson using opt defaults. Rows sort by
 * timestamp and show the caller name or number as the title and the call time as the first line.
 * The formatted call duration appears on the right, and the icon is chosen by direction.
 */
package com.jalvivex.core.model.reports.models;

import app.util.DurationFormats;

import res.DrawableResources;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallReportModel extends ReportListModel {
    private final int status;
    private final int direction;
    private final long timeStamp;
    private final int duration;
    private final String phoneNumber;
    private final String callerName;

    public CallReportModel(String callerName, int direction, int duration, String phoneNumber, int status, long timeStamp) {
        this.callerName = callerName;
        this.direction = direction;
        this.duration = duration;
        this.phoneNumber = phoneNumber;
        this.status = status;
        this.timeStamp = timeStamp;
    }

    private static CallReportModel fromJson(JSONObject json) {
        Preconditions.checkNotNull(json, "json parameter can't be null.");

        final String callerName = json.optString("CallerName");
        final int direction = json.optInt("Direction");
        final int duration = json.optInt("Duration");
        final String phoneNumber = json.optString("PhoneNumber");
        final int status = json.optInt("Status");
        final long timeStamp = json.optLong("TimeStamp");
        return new CallReportModel(callerName, direction, duration, phoneNumber, status, timeStamp);
    }


    /**
     * Accepts null so callers can pass the result of optJSONArray for an absent key straight in.
     */
    public static List<CallReportModel> listFromJsonArray(JSONArray arr) throws JSONException {
        List<CallReportModel> list = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                list.add(fromJson(arr.getJSONObject(i)));
            }
        }
        return list;
    }

    @Override
    public int getIconResId() {
        // Direction 1 maps to the incoming icon and 2 to the outgoing icon. Any other code,
        // including 0 (the default when Direction is missing), uses the unknown icon.
        switch (direction) {
            case 1:
                return DrawableResources.ico_call_incoming;
            case 2:
                return DrawableResources.ico_call_outgoing;
            default:
                return DrawableResources.ico_call_unknown;
        }
    }

    @Override
    public long getSortingValue() {
        return timeStamp;
    }

    @Override
    public String getMessageLine1(Context context) {
        return DurationFormats.formatDateTime(timeStamp);
    }

    @Override
    public String getTitle(Context context) {
        // optString returns an empty string for a missing CallerName, so the phone number is shown
        // in that case.
        return TextUtils.isEmpty(callerName) ? phoneNumber : callerName;
    }

    @Override
    public String getRightText() {
        return DurationFormats.formatDuration(this.duration);
    }
}
