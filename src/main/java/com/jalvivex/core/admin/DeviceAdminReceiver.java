/*
 * Receives the system's device-admin callbacks and reports each one through the application's
 * notification service. Enabling and disabling are both sent as a Bundle whose ADMIN_IS_ENABLED
 * flag is true or false. Each is fired twice, once asynchronously and once synchronously, under
 * two different actions. A disable request additionally fires its own action and returns the
 * warning text from the text manager.
 */
package com.jalvivex.core.admin;

import app.core.AppComponentBase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvivex.core.lifetime.BaseApplication;

import device.admin.AdminActions;

public class DeviceAdminReceiver extends android.app.admin.DeviceAdminReceiver {

    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
        // The system shows the returned text in the disable confirmation dialog.
        AppComponentBase component = BaseApplication.getInstance().getFeatureComponent();
        // The notification fires before the warning text is returned, so listeners learn of the
        // request before the user confirms it.
        component.getNotificationService().fireNotification(AdminActions.ACTION_DISABLE_REQUESTED);
        return component.getTextManager().getDisableAdminWarning();
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        AppComponentBase component = BaseApplication.getInstance().getFeatureComponent();
        Bundle data = new Bundle();
        data.putBoolean("ADMIN_IS_ENABLED", false);
        // The same Bundle goes to both the asynchronous and the synchronous action, so listeners
        // of either one read the same ADMIN_IS_ENABLED value.
        component.getNotificationService().fireNotificationAsync(AdminActions.ACTION_STATE_CHANGED, data);
        component.getNotificationService().fireNotification(AdminActions.ACTION_STATE_CHANGED_SYNC, data);
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        AppComponentBase component = BaseApplication.getInstance().getFeatureComponent();
        Bundle data = new Bundle();
        data.putBoolean("ADMIN_IS_ENABLED", true);
        component.getNotificationService().fireNotificationAsync(AdminActions.ACTION_STATE_CHANGED, data);
        component.getNotificationService().fireNotification(AdminActions.ACTION_STATE_CHANGED_SYNC, data);
    }
}
