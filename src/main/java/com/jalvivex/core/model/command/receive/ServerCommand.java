package com.jalvivex.core.model.command.receive;

import com.jalvivex.core.model.command.send.CommandResult;

import org.json.JSONObject;

/**
 * One command fetched from the server, identified by its token. execute runs it and returns its
 * result, or null when the result comes later through the CommandStatusReporter.
 */
public abstract class ServerCommand {
    private final long token;
    private final JSONObject payload;

    protected ServerCommand(long token, JSONObject payload) {
        this.token = token;
        this.payload = payload;
    }

    public long getToken() {
        return token;
    }

    /**
     * The command's payload, or null when the server sent none.
     */
    protected JSONObject getPayload() {
        return payload;
    }

    public abstract CommandResult execute();
}
