/*
 * Parses a policy's properties JSON into an immutable map from local admin password to admin name.
 */
package com.jalvivex.core.model;

import app.util.StringUtils;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalAdminPolicyModel {
    private final Map<String, String> passwordMap;

    public LocalAdminPolicyModel(final PolicyModel model) throws JSONException {

        Map<String, String> tmpMap = new HashMap<>();
        // Empty properties, or properties without "Content", give an empty map.
        if (!StringUtils.isEmpty(model.getProperties())) {
            // Malformed properties text throws JSONException out of the constructor.
            JSONObject localAdminPolicy = new JSONObject(model.getProperties());
            if (localAdminPolicy.has("Content")) {
                JSONArray localAdmins = localAdminPolicy.getJSONArray("Content");
                tmpMap = new HashMap<>(localAdmins.length());
                for (int i = 0; i < localAdmins.length(); i++) {
                    final JSONObject localAdmin = localAdmins.getJSONObject(i);
                    // A missing password maps under an empty key and a missing name becomes
                    // "Unknown"; a repeated password keeps the last name.
                    tmpMap.put(localAdmin.optString("Password", ""), localAdmin.optString("Name", "Unknown"));
                }
            }
        }
        passwordMap = ImmutableMap.copyOf(tmpMap);
    }

    public Map<String, String> getPasswordMap() {
        return passwordMap;
    }
}
