/*
 * One WorkManager run records this worker as a usage trigger and restarts the per-app timers for
 * the foreground app. It then broadcasts a schedule-expires-soon notification that names that app.
 * Any exception is logged and ends the run with failure.
 */
package com.jalvivex.mobivement.appmgmt.workers;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.control2.AccessibilityAppControlManager;
import app.core.BroadcastActions;
import app.core2.AppLogger;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;

import notifications.NotificationService;

public class PerAppFiveMinutesWorker extends Worker {

    public PerAppFiveMinutesWorker(
            Context context,
            WorkerParameters params
    ) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        final MobivementContext applicationComponent = MobivementApplication.getMobivementContext();
        AppLogger logger = applicationComponent.getLogger();
        final NotificationService notificationService = applicationComponent.getNotificationService();

        try {
            AccessibilityAppControlManager manager = (AccessibilityAppControlManager) applicationComponent.getApplicationControlManager();
            manager.recordUsageTrigger("PerAppFiveMinutesWorker");
            // Recording the trigger, starting the timers and firing the notification share one try
            // block. If either of the first two throws, the notification below is never fired.
            manager.startPerAppTimers(manager.getForegroundApp());

            Bundle data = new Bundle();
            // The foreground app is read again here instead of reusing the earlier value. It is
            // sent under the expires-soon extra key.
            data.putString(BroadcastActions.foregroundAppScheduleExpiresSoonExtra, manager.getForegroundApp());
            notificationService.fireNotificationWithExtras(BroadcastActions.foregroundAppScheduleExpiresSoon, data);
            return Result.success();
        } catch (Exception e) {
            logger.logInfo("[PerAppFiveMinutesWorker] Failed to perform five-minute check.", e);
            return Result.failure();
        }
    }
}
