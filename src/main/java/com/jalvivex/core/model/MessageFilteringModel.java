package com.jalvivex.core.model;

import serialization.JsonKey;

/**
 * Sends a single action code under the JSON key Action.
 */
public class MessageFilteringModel {
    @JsonKey("Action")
    public final int action;

    public MessageFilteringModel(int action) {
        this.action = action;
    }
}
