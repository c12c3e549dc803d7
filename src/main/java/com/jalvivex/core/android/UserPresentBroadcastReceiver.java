/*
 * Reacts to the system broadcast sent when the user unlocks the device. It logs every received
 * action through the application's feature component, and only for ACTION_USER_PRESENT asks the
 * notification service to fire the user-present action asynchronously.
 */
package com.jalvivex.core.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvivex.core.lifetime.BaseApplication;

import app.core.AppComponentBase;
import app.core.BroadcastActions;

public class UserPresentBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final AppComponentBase appComponent = BaseApplication.getInstance().getFeatureComponent();
        appComponent.getLogger().debug("[UserPresentBroadcastReceiver] " + intent.getAction());
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            appComponent.getNotificationService().fireNotificationAsync(BroadcastActions.userPresentAction);
        }
    }
}
