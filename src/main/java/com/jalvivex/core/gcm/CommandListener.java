package com.jalvivex.core.gcm;

import android.os.Bundle;

import app.core2.AppLogger;

/**
 * Handles one named push command. The push dispatcher hands each incoming message to the
 * listener whose name matches the message's command; processCommand does the work.
 */
public abstract class CommandListener {
    private final String name;
    private final AppLogger logger;

    protected CommandListener(String name, AppLogger logger) {
        this.name = name;
        this.logger = logger;
    }

    public String getName() {
        return name;
    }

    protected AppLogger getLogger() {
        return logger;
    }

    /**
     * Runs the command when it is addressed to this listener. Returns false for another
     * listener's command. A failure of the command is logged and does not reach the dispatcher.
     */
    public boolean handleCommand(String command, Bundle extras) {
        if (!name.equals(command)) {
            return false;
        }
        logger.logDebug("[CommandListener][handleCommand] - %s", name);
        try {
            processCommand(extras != null ? extras : new Bundle());
        } catch (RuntimeException e) {
            logger.logError("[CommandListener][handleCommand] - command " + name + " failed", e);
        }
        return true;
    }

    protected abstract void processCommand(Bundle extras);
}
