package com.jalvivex.core.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One batch of stored events sent under the device token that recorded them.
 */
public class EventsModel implements ServiceModel {
    private final String deviceToken;
    private final List<EventModel> events;

    public EventsModel(String deviceToken, List<EventModel> events) {
        this.deviceToken = deviceToken;
        this.events = events;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("DeviceToken", deviceToken);
        json.put("Events", EventModel.toJsonArray(events));
        return json;
    }
}
