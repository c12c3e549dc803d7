/*
 * Immutable value object for a family item with id, name, data, type and token, built either from
 * explicit values or from a JSON object and written back out through toJson. The JSON constructor
 * and toJson use the same five keys, so an object read from JSON serializes to the same field set.
 */
package com.jalvivex.core.model;

import lombok.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyObject implements ServiceModel {
    private final String id;
    private final String name;
    private final String data;
    private final int type;
    private final long token;

    public FamilyObject(String id, String name, String data, int type, long token) {
        this.id = id;
        this.name = name;
        this.data = data;
        this.type = type;
        this.token = token;
    }

    /**
     * Each missing key falls back to an empty string or zero instead of failing; a key that is
     * present with an incompatible value still throws JSONException.
     */
    public FamilyObject(@NonNull JSONObject json) throws JSONException {
        this.id = json.has("Id") ? json.getString("Id") : "";
        this.name = json.has("Name") ? json.getString("Name") : "";
        this.data = json.has("Data") ? json.getString("Data") : "";
        this.type = json.has("Type") ? json.getInt("Type") : 0;
        this.token = json.has("Token") ? json.getLong("Token") : 0;
    }

    public String getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject familyObject = new JSONObject();
        familyObject.put("Id", id);
        familyObject.put("Name", name);
        familyObject.put("Data", data);
        familyObject.put("Type", type);
        familyObject.put("Token", token);
        return familyObject;
    }
}
