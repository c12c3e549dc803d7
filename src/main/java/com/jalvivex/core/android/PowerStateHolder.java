/*
 * Stores the context, power manager, result callback and logger it is given; with no methods of
 * its own, an instance only keeps these four references.
 */
package com.jalvivex.core.android;

import android.content.Context;
import android.os.PowerManager;

import app.core2.AppLogger;

public class PowerStateHolder {

    private final Context context;
    private final PowerManager powerManager;
    private final ResultCallback navigator;
    private final AppLogger logger;

    public PowerStateHolder(Context context, PowerManager powerManager, ResultCallback navigator, AppLogger logger) {
        this.context = context;
        this.powerManager = powerManager;
        this.navigator = navigator;
        this.logger = logger;
    }

}
