package com.jalvivex.core.model.command.receive;

import app.util.SwitchProtectionScheduler;

import com.jalvivex.core.model.command.send.CommandResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 50: payload {"Status": user mode, "Duration": minutes}. Sets the user mode; with a duration
 * the change expires after that many minutes and the previous mode comes back.
 */
public class SwitchProtectionCommand extends ServerCommand {
    private final SwitchProtectionScheduler switchProtectionScheduler;

    public SwitchProtectionCommand(long token, JSONObject payload, SwitchProtectionScheduler switchProtectionScheduler) {
        super(token, payload);
        this.switchProtectionScheduler = switchProtectionScheduler;
    }

    @Override
    public CommandResult execute() {
        final JSONObject payload = getPayload();
        if (payload == null) {
            return new CommandResult(false, "No payload");
        }
        final boolean userMode;
        try {
            userMode = payload.getBoolean("Status");
        } catch (JSONException e) {
            return new CommandResult(false, "No status");
        }
        final long durationMinutes = payload.optLong("Duration", 0L);
        final long expiresAt = durationMinutes > 0
                ? System.currentTimeMillis() + durationMinutes * 60L * 1000L
                : 0L;
        switchProtectionScheduler.setUserMode(userMode, expiresAt);
        return new CommandResult(true, null);
    }
}
