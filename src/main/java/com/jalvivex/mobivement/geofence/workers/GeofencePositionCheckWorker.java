/*
 * WorkManager job that, when run, sends the updateFirePhoenixPolicy action through the
 * application's NotificationService. The logger and the notification service both come from the
 * feature component. Missing either ends the run as a permanent failure, while an exception from
 * sending is logged and the work is retried.
 */
package com.jalvivex.mobivement.geofence.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalvivex.core.lifetime.BaseApplication;

import app.core.AppComponentBase;
import app.core.BroadcastActions;
import app.core2.AppLogger;

import notifications.NotificationService;

public class GeofencePositionCheckWorker extends Worker {

    public GeofencePositionCheckWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        AppComponentBase appComponent = BaseApplication.getInstance().getFeatureComponent();
        AppLogger logger = appComponent != null ? appComponent.getLogger() : null;
        NotificationService notificationService = appComponent != null ? appComponent.getNotificationService() : null;
        // Without a logger nothing can be reported, so the run ends as Result.failure(), which
        // WorkManager does not retry.
        if (logger == null) {
            return Result.failure();
        }

        logger.logDebug("[GeofencePositionCheckWorker] Executing scheduled background position check.");

        if (notificationService == null) {
            logger.logInfo("[GeofencePositionCheckWorker] NotificationService is null.");
            return Result.failure();
        }

        try {
            notificationService.sendNotification(BroadcastActions.updateFirePhoenixPolicy);

            logger.logDebug("[GeofencePositionCheckWorker] Background position check completed successfully.");
            return Result.success();
        } catch (Exception e) {
            logger.logInfo("[GeofencePositionCheckWorker] Error during background position check: " + e.getMessage(), e);
            // Result.retry() lets WorkManager reschedule this work under its backoff policy.
            return Result.retry();
        }
    }
}
