/*
 * Immutable per-hour usage count for one app that serializes itself to a flat JSON object. The
 * static toJsonArray turns any iterable of these into a JSONArray in iteration order. The key
 * constants fix the wire names, so renaming them changes the JSON that is produced.
 */
package com.jalvivex.core.model;

import lombok.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUsageStatModel implements ServiceModel
{
    private final String bundleId;
    private final long startHour;
    private final int amount;
    private final int subType;

    private static final String BUNDLE_ID = "BundleId";

    private static final String START_HOUR = "StartHour";

    private static final String AMOUNT = "Amount";

    private static final String SUBTYPE = "SubType";

    public AppUsageStatModel(String bundleId, long startHour, int amount, int subType)
    {
        this.bundleId = bundleId;
        this.startHour = startHour;
        this.amount = amount;
        this.subType = subType;
    }

    public int getAmount()
    {
        return amount;
    }

    public String getBundleId()
    {
        return bundleId;
    }

    public long getStartHour()
    {
        return startHour;
    }

    public int getSubType()
    {
        return subType;
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null bundleId leaves BundleId out
        // of the output instead of writing JSON null.
        json.put(BUNDLE_ID, bundleId);
        json.put(START_HOUR, startHour);
        json.put(AMOUNT, amount);
        json.put(SUBTYPE, subType);

        return json;
    }

    public static JSONArray toJsonArray(@NonNull Iterable<AppUsageStatModel> appUsageStatModel) throws JSONException
    {
        JSONArray jsonArray = new JSONArray();
        // Each model is serialized with toJson, so an empty iterable yields an empty array. A
        // JSONException from any element stops the whole conversion and no partial array is
        // returned.
        for (AppUsageStatModel model : appUsageStatModel)
        {
            jsonArray.put(model.toJson());
        }

        return jsonArray;
    }
}
