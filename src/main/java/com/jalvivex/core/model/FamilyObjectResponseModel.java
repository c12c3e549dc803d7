/*
 * Parses a service response and builds one family object from its "Model" entry, after the
 * superclass constructor has read the rest of the response.
 */
package com.jalvivex.core.model;

import lombok.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyObjectResponseModel extends ServiceResponseModel {
    private static final String MODEL = "Model";

    private final FamilyObject familyObject;

    public FamilyObjectResponseModel(@NonNull JSONObject json) throws JSONException {
        super(json);
        // A missing entry is rejected here; a value that is not a JSON object fails at the cast
        // with ClassCastException.
        if (!json.has(MODEL))
            throw new JSONException("Family Object response doesn't contain famly object");

        final JSONObject modelJson = (JSONObject) json.get(MODEL);
        familyObject = new FamilyObject(modelJson);
    }

    public FamilyObject getFamilyObject() {
        return familyObject;
    }
}
