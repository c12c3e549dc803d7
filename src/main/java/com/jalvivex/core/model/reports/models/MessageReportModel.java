/*
 * Turns message-log entries into report rows. listFromJsonArray takes the array directly and
 * returns an empty list for null. fromJson reads each element and uses nullableString to keep
 * explicit JSON nulls in text fields as Java null. Rows sort by timestamp and show the contact
 * name or number as the title, the time as the first line and the body as the second. The icon is
 * picked from the direction code.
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

public class MessageReportModel extends ReportListModel {
    private final String body;
    private final String callerName;
    private final int direction;
    private final String phoneNumber;
    private final int status;
    private final long timestamp;
    private final int type;

    public MessageReportModel(String body, String callerName, int direction, String phoneNumber, int status, long timestamp, int type) {
        this.body = body;
        this.callerName = callerName;
        this.direction = direction;
        this.phoneNumber = phoneNumber;
        this.status = status;
        this.timestamp = timestamp;
        this.type = type;
    }

    private static MessageReportModel fromJson(JSONObject json) {
        Preconditions.checkNotNull(json, "json parameter can't be null.");

        // body can be null here, in which case getMessageLine2 returns null.
        final String body = nullableString(json, "Body");
        final String callerName = nullableString(json, "CallerName");
        final int direction = json.optInt("Direction");
        final String phoneNumber = nullableString(json, "PhoneNumber");
        final int status = json.optInt("Status");
        final long timestamp = json.optLong("TimeStamp");
        final int type = json.optInt("Type");
        return new MessageReportModel(body, callerName, direction, phoneNumber, status, timestamp, type);
    }

    public static List<MessageReportModel> listFromJsonArray(JSONArray arr) throws JSONException {
        List<MessageReportModel> list = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                list.add(fromJson(arr.getJSONObject(i)));
            }
        }
        return list;
    }

    /**
     * Only a key that is present with a JSON null value gives null. A missing key falls through to
     * optString and becomes an empty string.
     */
    private static String nullableString(JSONObject json, String name) {
        if (json.has(name)) {
            if (json.isNull(name)) {
                return null;
            }
        }

        return json.optString(name);
    }

    @Override
    public int getIconResId() {
        // Same mapping as for calls: 1 is incoming, 2 is outgoing, and anything else, including a
        // missing Direction, is unknown.
        switch (direction) {
            case 1:
                return DrawableResources.ico_call_incoming;
            case 2:
                return DrawableResources.ico_call_outgoing;
            default:
                return DrawableResources.ico_call_unknown;
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public long getSortingValue() {
        return timestamp;
    }

    /**
     * True for type code 2 when the body is null or empty, which covers both a JSON null and a
     * missing Body.
     */
    public boolean hasMissingMultimediaContent() {
        return type == 2 && TextUtils.isEmpty(body);
    }
	
    @Override
    public String getMessageLine1(Context context) {
        return DurationFormats.formatDateTime(timestamp);
    }

    @Override
    public String getMessageLine2(Context context) {
        return body;
    }

    @Override
    public String getTitle(Context context) {
        // An empty or null caller name falls back to the phone number, which may itself be null.
        return TextUtils.isEmpty(callerName) ? phoneNumber : callerName;
    }
}
