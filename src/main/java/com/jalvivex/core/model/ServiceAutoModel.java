package com.jalvivex.core.model;

import app.util.GsonProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request model whose JSON is written by Gson from its fields, each under its annotated name.
 */
public abstract class ServiceAutoModel implements ServiceModel {

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject(GsonProvider.getGson().toJson(this));
    }

}
