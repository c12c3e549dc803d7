/*
 * Reacts to every notification it receives in the same way, whatever the action or extras: it logs
 * the action at verbose level, then asks the event logger to show notification 2006 with no extra
 * data.
 */
package com.jalvivex.core.android;

import android.os.Bundle;

import app.core2.AppLogger;
import app.device.policy.EventLogger;
import notifications.NotificationListener;

public class BatterySafeModeListener implements NotificationListener {

    private final AppLogger logger;
    private final EventLogger dispatcher;

    public BatterySafeModeListener(AppLogger logger, EventLogger dispatcher) {
        this.logger = logger;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        logger.logVerbose("[BatterySafeModeChangedListener] Received Notification: " + action);
        dispatcher.showNotification(2006, null);
    }
}
