package com.jalvivex.core.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request model sent to the server as the JSON object it builds.
 */
public interface ServiceModel {
    JSONObject toJson() throws JSONException;
}
