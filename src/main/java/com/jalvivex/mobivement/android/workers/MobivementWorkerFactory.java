package com.jalvivex.mobivement.android.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.jalvivex.mobivement.command.ServerCommandWorker;

import app.server.ServerCommandExecutor;

import javax.inject.Provider;

/**
 * Builds the workers whose constructors take app objects. For every other worker it returns null,
 * so WorkManager falls back to its reflective (Context, WorkerParameters) construction.
 */
public class MobivementWorkerFactory extends WorkerFactory {

    private final Provider<ServerCommandExecutor> serverCommandExecutorProvider;

    public MobivementWorkerFactory(Provider<ServerCommandExecutor> serverCommandExecutorProvider) {
        this.serverCommandExecutorProvider = serverCommandExecutorProvider;
    }

    @Nullable
    @Override
    public ListenableWorker createWorker(@NonNull Context appContext,
                                         @NonNull String workerClassName,
                                         @NonNull WorkerParameters workerParameters) {
        if (ServerCommandWorker.class.getName().equals(workerClassName)) {
            return new ServerCommandWorker(appContext, workerParameters, serverCommandExecutorProvider.get());
        }
        return null;
    }
}
