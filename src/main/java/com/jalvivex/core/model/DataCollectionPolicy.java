/*
 * Holds a collection interval, given directly or read from the CollectionFrequency field of a JSON
 * string.
 */
package com.jalvivex.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DataCollectionPolicy {

    private static final String COLLECTION_FREQUENCY = "CollectionFrequency";

    private final int interval;

    public DataCollectionPolicy(int interval) {
        this.interval = interval;
    }

    /**
     * Throws JSONException for malformed text, a missing CollectionFrequency key, or a value that
     * getInt can't read as an int.
     */
    public DataCollectionPolicy(String itemJson) throws JSONException {
        JSONObject json = new JSONObject(itemJson);
        if (!json.has(COLLECTION_FREQUENCY))
            throw new JSONException("The JSON object doesn't have Interval field.");

        interval = json.getInt(COLLECTION_FREQUENCY);
    }

    public int getInterval() {
        return interval;
    }
}
