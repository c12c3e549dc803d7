/*
 * Fires the foreground-app-check notification once per WorkManager run. The run succeeds if the
 * call returns and fails, with a log entry, if it throws.
 */
package com.jalvivex.mobivement.appmgmt.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.AppComponentBase;
import app.core.BroadcastActions;
import app.core2.AppLogger;

import com.jalvivex.mobivement.MobivementApplication;

import notifications.NotificationService;

public class ScreenTimeWorker extends Worker {

    public ScreenTimeWorker(
            Context context,
            WorkerParameters params
    ) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        // Only the logger and the notification service are needed, so the context is held through
        // its AppComponentBase type.
        final AppComponentBase appComponent = MobivementApplication.getMobivementContext();
        AppLogger logger = appComponent.getLogger();
        final NotificationService notificationService = appComponent.getNotificationService();

        try {
            notificationService.fireNotification(BroadcastActions.foregroundAppCheck);
            return Result.success();
        } catch (Exception e) {
            logger.logInfo("[ScreenTimeWorker] Failed to fire screen time notification.", e);
            return Result.failure();
        }
    }
}
