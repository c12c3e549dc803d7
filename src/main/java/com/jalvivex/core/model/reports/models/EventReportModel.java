/*
 * Turns the "Events" array of a report JSON object into event rows. The title comes from the
 * numeric type via EventReportsHelper, the first line is the message formatted by the same helper,
 * and the second line is the event time. The raw message may itself contain JSON, from which
 * getDurationInSeconds reads a Duration value.
 */
package com.jalvivex.core.model.reports.models;

import app.util.DurationFormats;

import res.StringResources;

import android.content.Context;

import com.jalvivex.core.model.reports.EventReportsHelper;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReportModel extends ReportListModel {
    private final String message;
    private final long timestamp;
    private final int type;

    public EventReportModel(String message, long timestamp, int type) {
        this.message = message;
        this.timestamp = timestamp;
        this.type = type;
    }

    private static EventReportModel fromJson(JSONObject json) {
        Preconditions.checkNotNull(json, "json parameter can't be null.");

        final String message = json.optString("Message");
        final long timestamp = json.optLong("TimeStamp");
        final int type = json.optInt("Type");
        return new EventReportModel(message, timestamp, type);
    }

    public static List<EventReportModel> listFromJson(JSONObject json) throws JSONException {
        Preconditions.checkNotNull(json, "json parameter can't be null.");

        // getJSONArray throws when "Events" is missing, so the parse fails instead of returning an
        // empty list.
        final JSONArray eventsArray = json.getJSONArray("Events");
        List<EventReportModel> list = new ArrayList<>();
        for (int i = 0; i < eventsArray.length(); i++) {
            list.add(fromJson(eventsArray.getJSONObject(i)));
        }

        return list;
    }

    @Override
    public String getMessageLine1(Context context) {
        return EventReportsHelper.formatMessage(context, message);
    }

    @Override
    public String getMessageLine2(Context context) {
        return context.getString(StringResources.eventTime, DurationFormats.formatDateTime(timestamp));
    }

    @Override
    public String getTitle(Context context) {
        return EventReportsHelper.eventNameForCode(context, type);
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    /**
     * Parses the message as a JSON object and reads its Duration field, so a message of
     * {"Duration":90} gives 90. A null message, the text "null", text that is not a JSON object,
     * or a missing field all give 0.
     */
    public int getDurationInSeconds() {
        int duration = 0;
        if (message != null && !message.equals(JSONObject.NULL.toString())) {
            try {
                duration = new JSONObject(message).optInt("Duration", 0);
            } catch (JSONException e) {
                // Ignore
            }
        }
        return duration;
    }
}
