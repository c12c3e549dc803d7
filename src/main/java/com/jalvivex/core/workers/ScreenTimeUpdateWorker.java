/*
 * Sends the screenTimeUpdated broadcast through the app's NotificationService from a WorkManager
 * job and reports success once the call returns.
 */
package com.jalvivex.core.workers;

import app.core.BroadcastActions;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalvivex.core.lifetime.BaseApplication;

import notifications.NotificationService;

public class ScreenTimeUpdateWorker extends Worker {


    public ScreenTimeUpdateWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        NotificationService notificationService = BaseApplication.getInstance()
                .getFeatureComponent().getNotificationService();

        // No try/catch surrounds this call, so an exception here leaves doWork, and WorkManager
        // records the run as failed.
        notificationService.broadcast(BroadcastActions.screenTimeUpdated);

        return Result.success();
    }
}
