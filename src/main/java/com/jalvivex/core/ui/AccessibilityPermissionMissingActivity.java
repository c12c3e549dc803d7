/*
 * Shows a blocking screen while the accessibility permission is missing and closes itself once the
 * permission is granted. start() opens it only while the static visible flag is false. onCreate
 * sets that flag, and onPause (when finishing), onDestroy and finishIfPermissionRestored clear it.
 * The permission is rechecked after creation, on every resume such as returning from settings, and
 * whenever an accessibility or monitored-setting notification arrives. Once it is granted, the
 * activity unsubscribes, opens the home screen and finishes.
 */
package com.jalvivex.core.ui;

import app.accessibility.AccessibilityMonitor;
import app.core.AppComponentBase;
import app.core.BroadcastActions;
import notifications.NotificationListener;
import notifications.NotificationService;
import com.google.common.base.Preconditions;
import com.jalvivex.mobivement.R;
import res.StringResources;
import text.TextManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.jalvivex.core.android.BaseMaterialActivity;
import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.lifetime.BaseApplication;

import javax.inject.Inject;

public class AccessibilityPermissionMissingActivity extends BaseMaterialActivity implements NotificationListener,
        EmptyCallback {

    @Inject
    AccessibilityMonitor accessibilityManager;
    @Inject
    NotificationService notificationService;
    @Inject
    TextManager textManager;

    /**
     * Static, so it is shared by every instance and can be read by start() without an instance.
     */
    private static boolean visible = false;

    private AppComponentBase appConfig;

    private void finishIfPermissionRestored() {
        // Does nothing unless the permission is granted, so it can be called repeatedly from any
        // of its triggers.
        if (!isAvailable() || !accessibilityManager.isGranted()) {
            return;
        }

        accessibilityManager.logEvidence("recovery=permission_restored_finish", true);

        notificationService.unsubscribe(this);
        visible = false;
        BaseApplication.getInstance().startHomeScreen(this);
        finish();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers without an Activity context, such as services, start
     * this screen.
     */
    public static Intent createIntent(Context context, String description) {
        Intent intent = new Intent(context, AccessibilityPermissionMissingActivity.class);
        intent.putExtra("com.jalvivex.EXTRA_DESCRIPTION", description);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void start(Context context, String description) {
        if (visible) return;

        context.startActivity(createIntent(context, description));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to run first because the injected fields are used from the next line on.
        BaseApplication.getInstance().getCoreComponent().inject(this);
        accessibilityManager.logEvidence("recovery=activity_created", true);
        setContentView(R.layout.activity_accessibility_permission_missing);

        // Throws IllegalArgumentException when the activity is started without the description
        // extra, for example directly rather than through createIntent.
        Preconditions.checkArgument(getIntent().hasExtra("com.jalvivex.EXTRA_DESCRIPTION"), "This activity expects description passed");

        appConfig = BaseApplication.getInstance().getFeatureComponent();

        visible = true;

        String appName = getString(appConfig.getAppName());

        final Button okButton = (Button) findViewById(R.id.ok_button);
        okButton.setOnClickListener(v -> {
            accessibilityManager.logEvidence("recovery=open_accessibility_settings", true);
            String description = this.getString(StringResources.accessibility_service_description, appName);
            accessibilityManager.promptEnable(this, description);
        });

        TextView infoBox  = (TextView) findViewById(R.id.info_box);
        infoBox.setText(getIntent().getStringExtra("com.jalvivex.EXTRA_DESCRIPTION"));

        TextView deviceName = (TextView) findViewById(R.id.device_name);
        deviceName.setText(getString(StringResources.device_name_text, textManager.getText()));

        // Subscribing before the first check means a permission change after this point still
        // reaches onNotification.
        notificationService.subscribe(BroadcastActions.accStateChanged, this);
        notificationService.subscribe(BroadcastActions.monitoredSettingChanged, this);
        finishIfPermissionRestored();
    }

    @Override
    protected void onDestroy() {
        accessibilityManager.logEvidence("recovery=activity_destroyed, finishing=" + isFinishing(), true);
        notificationService.unsubscribe(this);
        visible = false;
        super.onDestroy();
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        if (BroadcastActions.monitoredSettingChanged.equals(action)) {
            // A setting change only matters when its key is one of the two accessibility settings;
            // any other key, or a missing extras bundle, returns early.
            String settingKey = extras == null
                    ? null
                    : extras.getString(BroadcastActions.monitoredSettingChangedExtra);

            if (!"enabled_accessibility_services".equals(settingKey)
                    && !"accessibility_enabled".equals(settingKey)) {
                return;
            }
        } else if (!BroadcastActions.accStateChanged.equals(action)) {
            return;
        }

        // runOnUiThread runs the check at once when already on the UI thread and posts it there
        // otherwise, so finish() and the home-screen start always happen on the UI thread.
        runOnUiThread(this::finishIfPermissionRestored);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing the flag as soon as finishing starts lets start() open a new instance before
        // onDestroy has run.
        if (isFinishing()){
            visible = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        accessibilityManager.logEvidence("recovery=activity_resumed", true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }
        finishIfPermissionRestored();
    }
}
