package com.jalvivex.core.model.command.receive;

import app.agent.DeviceSoundManager;

import com.jalvivex.core.model.command.send.CommandResult;

import org.json.JSONObject;

/**
 * Type 40: rings the device at full volume so it can be found. An optional "Duration" in the
 * payload gives the ringing time in seconds.
 */
public class FindDeviceServerCommand extends ServerCommand {
    private static final int DEFAULT_RING_SECONDS = 30;

    private final DeviceSoundManager deviceSoundManager;

    public FindDeviceServerCommand(long token, JSONObject payload, DeviceSoundManager deviceSoundManager) {
        super(token, payload);
        this.deviceSoundManager = deviceSoundManager;
    }

    @Override
    public CommandResult execute() {
        final JSONObject payload = getPayload();
        int seconds = payload != null ? payload.optInt("Duration", DEFAULT_RING_SECONDS) : DEFAULT_RING_SECONDS;
        if (seconds <= 0) {
            seconds = DEFAULT_RING_SECONDS;
        }
        deviceSoundManager.playSound(seconds);
        return new CommandResult(true, null);
    }
}
