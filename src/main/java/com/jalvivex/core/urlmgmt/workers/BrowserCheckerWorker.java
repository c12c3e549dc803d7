/*
 * WorkManager worker that asks for the FirePhoenix policy to be updated by sending the
 * updateFirePhoenixPolicy broadcast through the notification service. It takes the logger and
 * notification service from the application's feature component, which may be absent.
 */
package com.jalvivex.core.urlmgmt.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.AppComponentBase;
import app.core.BroadcastActions;
import app.core2.AppLogger;
import notifications.NotificationService;

import com.jalvivex.core.lifetime.BaseApplication;

/**
 * Worker that triggers browser monitoring task.
 */
public class BrowserCheckerWorker extends Worker {
    public BrowserCheckerWorker(final Context context, final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        final BaseApplication application = BaseApplication.getInstance();
        final AppComponentBase appComponent = application.getFeatureComponent();
        AppLogger logger = appComponent != null
                ? appComponent.getLogger() : null;
        NotificationService notificationService = appComponent != null
                ? appComponent.getNotificationService() : null;

        // With no logger the failure cannot be recorded, so the worker fails quietly without
        // retrying.
        if (logger == null) {
            return Result.failure();
        }

        logger.logDebug("[BrowserCheckerWorker] Executing browser monitoring task");

        if (notificationService == null) {
            logger.logInfo("[BrowserCheckerWorker] NotificationService is null.");
            // A missing service is treated as permanent for this run, so the result is failure
            // rather than retry.
            return Result.failure();
        }

        try {
            notificationService.sendBroadcast(BroadcastActions.updateFirePhoenixPolicy);
            return Result.success();
        } catch (Exception e) {
            logger.logInfo("[BrowserCheckerWorker] Error during browser monitoring: " + e.getMessage(), e);
            // Only an exception thrown while sending asks WorkManager to run the work again later.
            return Result.retry();
        }
    }
}
