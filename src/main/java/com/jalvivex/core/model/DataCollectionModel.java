/*
 * Holds one immutable collected sample (a time, an integer type and a double value) and serialises
 * it alone or as part of a JSON array.
 */
package com.jalvivex.core.model;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCollectionModel implements ServiceModel {

    /**
     * The time field is written under "TimeStamp", while type and value use upper-case keys.
     */
    private static final String TIME = "TimeStamp";
    private static final String TYPE = "TYPE";
    private static final String VALUE = "VALUE";

    private final long time;
    private final int type;
    private final double value;

    public DataCollectionModel(long time, int type, double value) {
        this.time = time;
        this.type = type;
        this.value = value;
    }

    /**
     * Serialises each item with toJson in iteration order; Guava's check throws
     * NullPointerException for a null argument before the array is created.
     */
    static JSONArray toJsonArray(Iterable<DataCollectionModel> dataCollectionModel) throws JSONException {
        Preconditions.checkNotNull(dataCollectionModel, "dataCollectionModel parameter can't be null.");

        final JSONArray result = new JSONArray();
        for (final DataCollectionModel itemModel : dataCollectionModel)
            result.put(itemModel.toJson());
        return result;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put(TIME, time);
        result.put(TYPE, type);
        result.put(VALUE, value);

        return result;
    }

    @Override
    public String toString() {
        // Only the type is printed.
        return "DataCollectionModel: { type=" + type + "}";
    }
}
