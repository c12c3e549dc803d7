/*
 * Asks the application control manager to perform its double check in one WorkManager run. The run
 * succeeds when the call returns and fails, with an info-level log, when it throws.
 */
package com.jalvivex.mobivement.appmgmt.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.control2.AccessibilityAppControlManager;
import app.core2.AppLogger;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;

public class DoubleCheckWorker extends Worker {

    public DoubleCheckWorker(
            Context context,
            WorkerParameters workerParameters
    ) {
        super(context, workerParameters);
    }

    @Override
    public Result doWork() {
        final MobivementContext applicationComponent = MobivementApplication.getMobivementContext();
        AppLogger logger = applicationComponent.getLogger();

        try {
            // The cast assumes the context's control manager is the accessibility-based
            // implementation. Any other type throws ClassCastException, which the catch below
            // turns into a logged failure.
            AccessibilityAppControlManager manager = (AccessibilityAppControlManager) applicationComponent.getApplicationControlManager();
            manager.performDoubleCheck();
            return Result.success();
        } catch (Exception e) {
            logger.logInfo("[DoubleCheckWorker] Failed to perform double check.", e);
            return Result.failure();
        }
    }
}
