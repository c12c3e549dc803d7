/*
 * One WorkManager run records "PerAppOneMinuteWorker" as the usage trigger and then starts the
 * per-app timers for the current foreground app. PerAppTimeCheckWorker performs the same steps and
 * differs only in this label and the log text.
 */
package com.jalvivex.mobivement.appmgmt.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.control2.AccessibilityAppControlManager;
import app.core2.AppLogger;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;

public class PerAppOneMinuteWorker extends Worker {

    public PerAppOneMinuteWorker(
            Context context,
            WorkerParameters params
    ) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        final MobivementContext applicationComponent = MobivementApplication.getMobivementContext();
        AppLogger logger = applicationComponent.getLogger();

        try {
            AccessibilityAppControlManager manager = (AccessibilityAppControlManager) applicationComponent.getApplicationControlManager();
            // The trigger is recorded before the timers start, so it has already been recorded if
            // starting the timers throws.
            manager.recordUsageTrigger("PerAppOneMinuteWorker");
            manager.startPerAppTimers(manager.getForegroundApp());
            return Result.success();
        } catch (Exception e) {
            logger.logInfo("[PerAppOneMinuteWorker] Failed to perform one-minute check.", e);
            return Result.failure();
        }
    }
}
