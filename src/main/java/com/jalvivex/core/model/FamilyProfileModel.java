/*
 * Holds a password hash and salt read from a service response.
 */
package com.jalvivex.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyProfileModel implements ServiceModel {
    private final String passwordHash;
    private final String passwordSalt;

    public FamilyProfileModel(String passwordHash, String passwordSalt) {
        this.passwordHash = passwordHash;
        this.passwordSalt = passwordSalt;
    }

    /**
     * getBoolean throws if "isSuccessful" is absent; on a failed response the "content" text
     * becomes the exception message, otherwise "Hash" and "Nub" supply the hash and the salt, and
     * either missing key throws JSONException.
     */
    public static FamilyProfileModel fromJson(JSONObject json) throws JSONException {
        if(!json.getBoolean("isSuccessful"))
            throw new JSONException("Response is not successful: " + json.getString("content"));

        final String hash = json.getString("Hash");
        final String salt = json.getString("Nub");
        return new FamilyProfileModel(hash, salt);
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public String getPasswordSalt() {
        return passwordSalt;
    }

    @Override
    public JSONObject toJson() {
        return null;
    }
}
