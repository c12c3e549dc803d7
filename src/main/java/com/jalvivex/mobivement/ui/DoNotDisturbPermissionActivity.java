/*
 * Asks the user to grant do-not-disturb access and moves to the home screen as soon as access
 * exists. The button asks the notifications manager to request access and shows a toast explaining
 * why. If access is already granted when the screen is created, it goes home at once. Otherwise it
 * listens for monitored setting changes and checks access again when the relevant setting changes,
 * and it removes that listener in onDestroy.
 */
package com.jalvivex.mobivement.ui;

import app.core.BroadcastActions;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.lifetime.BaseApplication;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.R;

import javax.inject.Inject;

import notifications.NotificationListener;
import notifications.NotificationService;

import notifications.DeviceNotificationsManager;

public class DoNotDisturbPermissionActivity extends BaseActivity implements NotificationListener, EmptyCallback {

    @Inject
    MobivementContext mobivementContext;
    @Inject
    NotificationService notificationService;
    @Inject
    DeviceNotificationsManager deviceNotificationsManager;

    /**
     * Left empty because injection happens in onCreate through the application component instead.
     */
    @Override
    public void injectComponent(MobivementComponent component) { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects right after super.onCreate, so the fields are set before the button handler and
        // name label below use them.
        MobivementApplication.getAppInstance().getComponent().inject(this);
        setContentView(R.layout.activity_do_not_disturb_permissions);

        Button continueButton = findViewById(R.id.do_not_disturb_open_settings);
        continueButton.setOnClickListener(v -> {
            final String permissionExplanation = DoNotDisturbPermissionActivity.this.getString(
                    R.string.do_not_disturb_permission_explanation,
                    getString(mobivementContext.getAppName())
            );
            deviceNotificationsManager.requestAccess(DoNotDisturbPermissionActivity.this);
            ToastUtils.makeToastFromText(DoNotDisturbPermissionActivity.this, permissionExplanation, 0).show();
        });

        final TextView deviceName = findViewById(R.id.appName);
        deviceName.setText(getString(R.string.deviceName, getString(mobivementContext.getAppName())));

        // Access already granted means there is nothing to ask, and the return skips registering
        // the listener.
        if (deviceNotificationsManager.isAccessGranted()) {
            BaseApplication.getInstance().startHomeScreen(this);
            return;
        }
        notificationService.addListener(BroadcastActions.monitoredSettingChanged, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notificationService.removeListener(this);
    }

    @Override
    public void onNotification(String action, Bundle bundle) {
        if (BroadcastActions.monitoredSettingChanged.equals(action)){
            // Reacts only when the changed setting is this key, then checks access again before
            // leaving.
            if ("enabled_notification_policy_access_packages".equals(bundle.getString(BroadcastActions.monitoredSettingChangedExtra))) {
                if (deviceNotificationsManager.isAccessGranted()) {
                    MobivementApplication.getAppInstance().startHomeScreen(this);
                }
            }
        }
    }
}
