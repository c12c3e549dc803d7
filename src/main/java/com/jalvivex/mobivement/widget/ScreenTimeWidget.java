package com.jalvivex.mobivement.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.BroadcastActions;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.ui.childhome.ChildHomeActivity;

/**
 * Home screen widget with the child's remaining screen time. Its views are built by
 * ScreenTimeWidgetUpdater, which listens for screenTimeUpdated; a tap opens the child's dashboard.
 */
public class ScreenTimeWidget extends AppWidgetProvider {

    public static final String ACTION_WIDGET_CLICK = "com.jalvivex.mobilement.WIDGET_CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_WIDGET_CLICK.equals(intent.getAction())) {
            context.startActivity(ChildHomeActivity.createDashboardIntent(context)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        super.onReceive(context, intent);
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
