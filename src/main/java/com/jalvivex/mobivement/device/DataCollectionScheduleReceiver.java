/*
 * Turns any broadcast it receives into a data-collection-send notification through the
 * application-wide notification service. It ignores the intent's action and extras.
 */
package com.jalvivex.mobivement.device;

import app.agent.NotificationActions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvivex.mobivement.MobivementApplication;

public class DataCollectionScheduleReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Reaches the service through the static application accessor, because a receiver has no
        // injected fields.
        MobivementApplication.getMobivementContext().getNotificationService().fireNotification(NotificationActions.ACTION_DATA_COLLECTION_SEND);
    }
}
