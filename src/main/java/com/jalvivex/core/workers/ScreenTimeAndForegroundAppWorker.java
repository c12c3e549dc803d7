/*
 * Sends two broadcasts through the app's NotificationService from a WorkManager job,
 * screenTimeUpdated followed by foregroundAppScheduleTimedOut. It reports success once both calls
 * return.
 */
package com.jalvivex.core.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.BroadcastActions;

import com.jalvivex.core.lifetime.BaseApplication;

import notifications.NotificationService;

public class ScreenTimeAndForegroundAppWorker extends Worker {

    public ScreenTimeAndForegroundAppWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        NotificationService notificationService = BaseApplication.getInstance()
                .getFeatureComponent().getNotificationService();

        // Nothing here catches exceptions, so if this broadcast throws, the second one is not sent
        // and the exception leaves doWork.
        notificationService.broadcast(BroadcastActions.screenTimeUpdated);

        notificationService.broadcast(BroadcastActions.foregroundAppScheduleTimedOut);

        return Result.success();
    }
}
