package com.jalvivex.mobivement.navigation.tracking.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.AppComponentBase;
import app.core.BroadcastActions;
import app.core2.AppLogger;
import notifications.NotificationService;

import com.jalvivex.core.lifetime.BaseApplication;

/**
 * WorkManager job that asks the app to refresh its policy by dispatching updateFirePhoenixPolicy.
 */
public class BackgroundPositionCheckWorker extends Worker {

    public BackgroundPositionCheckWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        AppComponentBase feature = BaseApplication.getInstance().getFeatureComponent();

        AppLogger logger = null;
        NotificationService notificationService = null;
        if (feature != null) {
            logger = feature.getLogger();
            notificationService = feature.getNotificationService();
        }

        // Without a logger the run fails with no record. A failure result is not retried by
        // WorkManager.
        if (logger == null) {
            return ListenableWorker.Result.failure();
        }

        logger.logDebug("[BackgroundPositionCheckWorker] Executing scheduled background position check.");

        if (notificationService == null) {
            logger.logInfo("[BackgroundPositionCheckWorker] NotificationService is null.");
            return ListenableWorker.Result.failure();
        }

        // Only an exception from the dispatch leads to a retry. Missing components end in failure
        // instead.
        try {
            notificationService.dispatchAction(BroadcastActions.updateFirePhoenixPolicy);

            logger.logDebug("[BackgroundPositionCheckWorker] Background position check completed successfully.");
            return ListenableWorker.Result.success();

        } catch (Exception e) {
            logger.logInfo("[BackgroundPositionCheckWorker] Error during background position check: " + e.getMessage(), e);
            return ListenableWorker.Result.retry(); // Retry later
        }
    }
}
