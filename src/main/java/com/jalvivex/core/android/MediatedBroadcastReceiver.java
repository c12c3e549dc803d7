/*
 * Receiver that hands every non-null intent to BroadcastService as queued work, tagged with the
 * concrete receiver's class name. goAsync keeps the broadcast open while work is enqueued, and the
 * pending result is finished whether enqueueing succeeds or fails. Widget click and update actions
 * are queued as expedited work.
 */
package com.jalvivex.core.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.jalvivex.core.lifetime.BaseApplication;

public class MediatedBroadcastReceiver extends BroadcastReceiver {

    private static boolean isWidgetAction(@NonNull String action) {
        return  "com.jalvivex.mobilement.WIDGET_CLICK".equals(action) ||
                "android.appwidget.action.APPWIDGET_UPDATE".equals(action);
    }

    /**
     * Final, so subclasses only change the class name the worker receives, not how dispatch works.
     */
    @Override
    @MainThread
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        final BroadcastReceiver.PendingResult pendingResult;

        // If goAsync throws, nothing is enqueued and the broadcast ends when onReceive returns.
        try {
            pendingResult = goAsync();
        } catch (Exception e) {
            BaseApplication.getInstance()
                    .getFeatureComponent()
                    .getLogger()
                    .logInfo("[MediatedBroadcastReceiver] enqueue failed: %s", e);
            return;
        }

        try {
            String action = intent.getAction();
            // A missing action becomes an empty string, so isWidgetAction and enqueue never
            // receive null.
            if (action == null) action = "";

            Bundle extras = intent.getExtras();
            // An empty Bundle stands in for missing extras, so enqueue always has a bundle to
            // encode.
            if (extras == null) extras = new Bundle();

            BroadcastService.enqueue(
                    context.getApplicationContext(),
                    getClass().getCanonicalName(),
                    action,
                    extras,
                    isWidgetAction(action)
            );
        } catch (Exception e) {
            BaseApplication.getInstance()
                    .getFeatureComponent()
                    .getLogger()
                    .logInfo("[MediatedBroadcastReceiver] enqueue failed: %s", e);
        } finally {
            // finish is guarded on its own, so a failure there cannot escape onReceive.
            try {
                pendingResult.finish();
            } catch (Throwable ignored) { }
        }
    }
}
