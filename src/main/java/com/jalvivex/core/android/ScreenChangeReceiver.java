/*
 * Receiver that turns screen-on and screen-off broadcasts into internal screenOn and screenOff
 * messages on the NotificationService. Each message carries wall-clock and elapsed-realtime
 * timestamps taken when the broadcast arrived. It also logs the interactive and keyguard state at
 * that moment. Its constructor takes dependencies and there is no no-argument constructor, so it
 * can only be registered from code, not from the manifest.
 */
package com.jalvivex.core.android;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;

import app.core.BroadcastActions;

import notifications.NotificationService;

import app.core2.AppLogger;

public class ScreenChangeReceiver extends BroadcastReceiver {
    private final NotificationService notificationService;
    private final AppLogger logger;

    public ScreenChangeReceiver(NotificationService notificationService, AppLogger logger) {
        this.notificationService = notificationService;
        this.logger = logger;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.logDebug("[ScreenChangeReceiver] " + intent.getAction());
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing system service counts as not interactive and not locked instead of causing a
        // failure.
        boolean isInteractive = powerManager != null && powerManager.isInteractive();
        boolean isKeyguardLocked = keyguardManager != null && keyguardManager.isKeyguardLocked();
        // Wall time can jump when the clock is changed; elapsed realtime counts from boot,
        // including sleep, and does not.
        long eventTimeMillis = System.currentTimeMillis();
        long eventElapsedRealtimeMillis = SystemClock.elapsedRealtime();
        logger.logVerbose(
            "[ScreenStateEvidence] action=%s interactive=%s keyguardLocked=%s eventTimeMs=%s eventElapsedRealtimeMs=%s",
            intent.getAction(),
            isInteractive,
            isKeyguardLocked,
            eventTimeMillis,
            eventElapsedRealtimeMillis);
        Bundle extras = new Bundle();
        extras.putLong(BroadcastActions.screenStateEventTimeMillis, eventTimeMillis);
        extras.putLong(BroadcastActions.screenStateEventElapsedRealtimeMillis, eventElapsedRealtimeMillis);
        // Any other action is logged but sends no message.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            notificationService.sendMessageWithExtras(BroadcastActions.screenOnAction, extras);
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            notificationService.sendMessageWithExtras(BroadcastActions.screenOffAction, extras);
        }
    }
}
