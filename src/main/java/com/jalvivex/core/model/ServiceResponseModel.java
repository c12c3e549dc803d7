package com.jalvivex.core.model;

import lombok.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields every server reply carries: isSuccessful and the content message. A reply without
 * isSuccessful fails the parse.
 */
public class ServiceResponseModel {
    private static final String IS_SUCCESSFUL = "isSuccessful";
    private static final String CONTENT = "content";

    private final boolean successful;
    private final String message;

    public ServiceResponseModel(@NonNull JSONObject json) throws JSONException {
        successful = json.getBoolean(IS_SUCCESSFUL);
        message = json.isNull(CONTENT) ? null : json.optString(CONTENT);
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getMessage() {
        return message;
    }
}
