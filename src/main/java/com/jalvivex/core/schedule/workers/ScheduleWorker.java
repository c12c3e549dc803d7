/*
 * Runs as a WorkManager job that turns a scheduled run into an in-process broadcast. It reads the
 * scheduleId input and, if one is present, sends a local broadcast carrying that id so that
 * receivers in the same process learn the schedule completed. A missing input, context or
 * broadcast manager ends the job with Result.failure, which WorkManager does not retry.
 */
package com.jalvivex.core.schedule.workers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.AppComponentBase;
import app.core2.AppLogger;

import com.jalvivex.core.lifetime.BaseApplication;

public class ScheduleWorker extends Worker {

    public ScheduleWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        AppComponentBase appConfig = BaseApplication.getInstance().getFeatureComponent();

        // The logger is optional: when the feature component is null, each failure is returned
        // without logging.
        AppLogger logger = null;
        if (appConfig != null) {
            logger = appConfig.getLogger();
        }
        String scheduleId = getInputData().getString("scheduleId");

        if (scheduleId == null) {
            if (logger != null) {
                logger.logInfo("[ScheduleWorker] No scheduleId provided in input data.");
            }
            return Result.failure();
        }

        Context context = getApplicationContext();
        if (context == null) {
            if (logger != null) {
                logger.logInfo("[ScheduleWorker] Application context is null.");
            }
            return Result.failure();
        }

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);

        if (broadcastManager == null) {
            if (logger != null) {
                logger.logInfo("[ScheduleWorker] LocalBroadcastManager instance is null.");
            }
            return Result.failure();
        }

        // Create and send the broadcast
        Intent broadcastIntent = new Intent("com.jalvivex.mobivement.ACTION.SCHEDULE_COMPLETED");

        // The id is forwarded under the same key it was read from, so receivers read the extra as
        // scheduleId.
        broadcastIntent.putExtra("scheduleId", scheduleId);
        broadcastManager.sendBroadcast(broadcastIntent);

        return Result.success();
    }
}
