/*
 * Mirrors PerAppOneMinuteWorker under the label "PerAppTimeCheckWorker". It records the trigger
 * and then starts the per-app timers for the foreground app, returning failure with an info-level
 * log on any exception.
 */
package com.jalvivex.mobivement.appmgmt.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.control2.AccessibilityAppControlManager;
import app.core2.AppLogger;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;

public class PerAppTimeCheckWorker extends Worker {

    public PerAppTimeCheckWorker(
            Context context,
            WorkerParameters workerParams
    ) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        final MobivementContext applicationComponent = MobivementApplication.getMobivementContext();
        AppLogger logger = applicationComponent.getLogger();

        try {
            // As in the other per-app workers, a control manager that is not the
            // accessibility-based implementation fails this cast and lands in the catch block.
            AccessibilityAppControlManager manager = (AccessibilityAppControlManager) applicationComponent.getApplicationControlManager();
            manager.recordUsageTrigger("PerAppTimeCheckWorker");
            manager.startPerAppTimers(manager.getForegroundApp());
            return Result.success();
        } catch (Exception e) {
            logger.logInfo("[PerAppTimeCheckWorker] Failed to perform time check.", e);
            return Result.failure();
        }
    }
}
