/*
 * Records one device event: its type, time and message, plus an id that defaults to 0. The events
 * are turned into JSON objects, one at a time or as a JSONArray.
 */
package com.jalvivex.core.model;

import java.util.Date;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventModel implements ServiceModel {
    private static final String TYPE = "Type";
    private static final String MESSAGE = "Message";
    private static final String TIMESTAMP = "TimeStamp";

    private final long id;
    private final int eventType;
    private final Date timeStamp;
    private final String message;

    public EventModel(int eventType, Date timeStamp, String message) {
        // Events built without an id get 0.
        this(0, eventType, timeStamp, message);
    }

    public EventModel(long id, int eventType, Date timeStamp, String message) {
        super();

        this.id = id;
        this.eventType = eventType;
        this.timeStamp = timeStamp;
        this.message = message;
    }

    /**
     * Adds one JSON object per event, in iteration order. An empty iterable gives an empty array,
     * and only the iterable itself is checked for null.
     */
    static JSONArray toJsonArray(Iterable<EventModel> eventsList) throws JSONException {
        Preconditions.checkNotNull(eventsList, "eventsList parameter can't be null.");

        JSONArray result = new JSONArray();

        for (EventModel e : eventsList) {
            result.put(e.toJson());
        }

        return result;
    }

    public int getEventType() {
        return eventType;
    }

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();

        result.put(TYPE, eventType);
        result.put(TIMESTAMP, timeStamp.getTime());
        result.put(MESSAGE, message);

        return result;
    }

}
