/*
 * Runs when its broadcast arrives (the log names an alarm): it takes the server command executor
 * from the application component, asks it to fetch and process server commands, then logs a debug
 * line.
 */
package com.jalvivex.mobivement.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvivex.mobivement.MobivementApplication;

import app.server.ServerCommandExecutor;

public class ServerCommandReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final ServerCommandExecutor commandExecutor = MobivementApplication.getAppComponent().getServerCommandExecutor();
        commandExecutor.getAndProcessServerCommands();
        Log.d("[ServerCommandReceiver]", "Command executed after alarm");
    }
}
