/*
 * Handles each incoming intent by putting a "--" placeholder into every placed ScreenTimeWidget
 * instance, then enqueuing a one-off WorkManager job for ScreenTimeWidgetRestartWorker. The job
 * runs about two seconds later and receives this service's class name as input.
 */
package com.jalvivex.mobivement.widget;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.widget.workers.ScreenTimeWidgetRestartWorker;

import java.util.concurrent.TimeUnit;

public class ScreenTimeWidgetService extends IntentService {

    /**
     * Delegates to the named constructor; IntentService uses the name to label its worker thread.
     */
    public ScreenTimeWidgetService() {
        this("ScreenTimeWidgetService");
    }

    public ScreenTimeWidgetService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        updateAllWidgets(appWidgetManager);

        // Runs after the placeholder update, so each handled intent enqueues one new delayed job.
        scheduleWidgetRestart();
    }

    /**
     * The two-second delay counts from enqueueing, and WorkManager may run the job later than
     * that.
     */
    private void scheduleWidgetRestart() {
        // Create Data
        Data serviceInputData = new Data.Builder()
                .putString("EXTRA_SERVICE_CLASS_NAME", this.getClass().getName())
                .build();

        // Create Work Request
        OneTimeWorkRequest widgetUpdateWorkRequest =
                new OneTimeWorkRequest.Builder(ScreenTimeWidgetRestartWorker.class)
                        .setInitialDelay(2L, TimeUnit.SECONDS)
                        .setInputData(serviceInputData)
                        .build();

        // Enqueue Work
        WorkManager.getInstance(this).enqueue(widgetUpdateWorkRequest);
    }

    private void updateAllWidgets(AppWidgetManager appWidgetManager) {
        ComponentName widgetComponent = new ComponentName(this, ScreenTimeWidget.class);
        // With no widget placed this array is empty, so the loop does nothing.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widgetComponent);
        for (int appWidgetId : appWidgetIds) {
            updateWidgetPlaceholder(appWidgetManager, appWidgetId);
        }
    }

    // Shows a placeholder value until the widget is refreshed
    private void updateWidgetPlaceholder(AppWidgetManager appWidgetManager, int appWidgetId) {
        // A fresh RemoteViews object is built for each widget, and updateAppWidget replaces that
        // widget's views with it.
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_view);
        views.setTextViewText(R.id.appwidget_text, "--");
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
