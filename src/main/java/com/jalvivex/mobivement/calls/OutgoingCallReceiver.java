/*
 * Relays the system's new-outgoing-call broadcast as an app-level notification that carries the
 * dialed number. Other actions are ignored, and any exception is logged without being rethrown.
 */
package com.jalvivex.mobivement.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.AppComponentBase;
import app.core2.AppLogger;

import com.jalvivex.mobivement.MobivementApplication;

import notifications.NotificationService;

public class OutgoingCallReceiver extends BroadcastReceiver {
    /**
     * Resolves to "com.jalvivex.mobivement.calls.OutgoingCallReceiver.OUTGOING_CALL".
     */
    public static final String ACTION_OUTGOING_CALL = OutgoingCallReceiver.class.getCanonicalName() + ".OUTGOING_CALL";
    public static final String EXTRA_OUTGOING_CALL_NUMBER = "OUTGOING_CALL_NUMBER";

    private final NotificationService notificationService;
    private final AppLogger logger;

    /**
     * The notification service and logger are read from MobivementApplication once, when the
     * receiver is constructed, and not for each broadcast.
     */
    public OutgoingCallReceiver() {
        final AppComponentBase applicationComponent = MobivementApplication.getMobivementContext();
        notificationService = applicationComponent.getNotificationService();
        logger = applicationComponent.getLogger();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {

                // The extra may be absent, in which case a null number is forwarded unchanged in
                // the bundle.
                String outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                Bundle data = new Bundle();
                data.putString(EXTRA_OUTGOING_CALL_NUMBER, outgoingNumber);
                notificationService.sendNotification(ACTION_OUTGOING_CALL, data);
            }
        } catch (Exception e) {
            logger.logError("[OutgoingCallReceiver]", e);
        }
    }

}
