/*
 * Handles a scheduled broadcast by logging its receipt and firing the UPDATE_DEVICE_STATUS
 * notification through the application's notification service.
 */
package com.jalvivex.mobivement.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvivex.mobivement.MobivementApplication;

import status.DeviceStatusNotifications;

import app.core.AppComponent;

public class UpdateDeviceStatusScheduleReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so every delivery to this receiver triggers the update.
        final AppComponent appComponent = MobivementApplication.getMobivementContext();
        appComponent.getLogger().debug("[UpdateDeviceStatusScheduleReceiver] receive");
        appComponent.getNotificationService().fireNotification(DeviceStatusNotifications.UPDATE_DEVICE_STATUS);
    }
}
