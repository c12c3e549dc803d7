package com.jalvivex.mobivement.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import app.core.BroadcastActions;

import com.jalvivex.core.workers.ScreenTimeUpdateWorker;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.ui.childhome.ChildHomeActivity;

/**
 * Home screen widget with the child's remaining screen time. Its views are built by
 * ScreenTimeWidgetUpdater, which listens for screenTimeUpdated; a tap opens the child's dashboard.
 */
public class ScreenTimeWidget extends AppWidgetProvider {

    public static final String ACTION_WIDGET_CLICK = "com.jalvivex.mobilement.WIDGET_CLICK";
    private static final String UPDATE_WORK = "screen_time_widget_update";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_WIDGET_CLICK.equals(intent.getAction())) {
            context.startActivity(ChildHomeActivity.createDashboardIntent(context)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        super.onReceive(context, intent);
    }

    /**
     * The first widget placed: the widgets are redrawn every quarter of an hour from then on, so
     * the time shown keeps up while nothing else changes.
     */
    @Override
    public void onEnabled(Context context) {
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(UPDATE_WORK, ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(ScreenTimeUpdateWorker.class, 15, TimeUnit.MINUTES).build());
    }

    @Override
    public void onDisabled(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(UPDATE_WORK);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        requestUpdate();
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        requestUpdate();
    }

    private void requestUpdate() {
        MobivementApplication.getMobivementContext().getNotificationService()
                .sendNotification(BroadcastActions.screenTimeUpdated);
    }
}
