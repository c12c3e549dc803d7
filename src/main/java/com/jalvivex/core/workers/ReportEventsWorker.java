/*
 * Runs as a WorkManager job that asks the feature component's EventLogger to clear its stored
 * events and reports the outcome as a WorkManager result.
 */
package com.jalvivex.core.workers;

import app.core2.AppLogger;
import app.device.policy.EventLogger;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.AppComponentBase;

import com.jalvivex.core.lifetime.BaseApplication;

public class ReportEventsWorker extends Worker {


    public ReportEventsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        AppComponentBase featureComponent = BaseApplication.getInstance().getFeatureComponent();
        AppLogger logger = featureComponent.getLogger();
        EventLogger eventsManager = featureComponent.getEventsManager();

        // Any exception from clearEvents is treated as transient, so WorkManager schedules the job
        // again under the request's backoff policy; otherwise the run succeeds.
        try {
            eventsManager.clearEvents();
            logger.logDebug("[ReportEventsWorker] Events reported successfully.");
            return Result.success();
        } catch (Exception e) {
            logger.logError("[ReportEventsWorker] Failed to report events.", e);
            return Result.retry();
        }
    }
}
