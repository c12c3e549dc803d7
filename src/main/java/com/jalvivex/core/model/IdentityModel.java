package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for one family object by its id.
 */
public class IdentityModel extends ServiceAutoModel {

    @SerializedName("Id")
    private final String id;

    public IdentityModel(String id) {
        this.id = id;
    }
}
