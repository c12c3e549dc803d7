/*
 * Gson-mapped holder for a single numeric filtering action, serialized under "Action".
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

public class MessageFilteringModel {
    @SerializedName("Action")
    public final int action;

    public MessageFilteringModel(int action) {
        this.action = action;
    }
}
