/*
 * WorkManager job that asks an injected server command executor to fetch and process server
 * commands. The executor comes in through a third constructor parameter, so the worker has to be
 * created by a worker factory that supplies it. WorkManager's default factory only knows the
 * (Context, WorkerParameters) form.
 */
package com.jalvivex.mobivement.command;

import app.server.ServerCommandExecutor;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class ServerCommandWorker extends Worker {

    public ServerCommandExecutor serverCommandExecutor;

    public ServerCommandWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params,
            ServerCommandExecutor serverCommandExecutor) {
        super(context, params);
        this.serverCommandExecutor = serverCommandExecutor;
    }

    @NonNull
    @Override
    public Result doWork() {
        // A null executor is only logged as an error, and the job still returns success.
        // WorkManager therefore never retries a run that did nothing.
        if (serverCommandExecutor != null) {
            Log.d("[ServerCommandWorker]", "Start get and process server commands");
            serverCommandExecutor.getAndProcessServerCommands();
        } else {
            Log.e("[ServerCommandWorker]", "ServerCommandExecutor is null.");
        }
        return Result.success();
    }

}
