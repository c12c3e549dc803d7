package com.jalvivex.core.model.command.send;

import com.google.gson.annotations.SerializedName;

/**
 * The outcome of one executed server command and the text it reports back, if any.
 */
public class CommandResult {

    @SerializedName("Succeeded")
    private final Boolean succeeded;

    @SerializedName("Result")
    private final String result;

    public CommandResult(Boolean succeeded, String result) {
        this.succeeded = succeeded;
        this.result = result;
    }

    public Boolean isSucceeded() {
        return succeeded;
    }

    public String getResult() {
        return result;
    }
}
