/*
 * Hosts the map screen. On creation it lays out the container and starts the device-state helper.
 * It then either hands a requested device token to the embedded map fragment or forwards the
 * launch to the standalone map. Each resume shows the upgrade reminder and may ask for the
 * notification permission, whose answer is stored in editable settings. Duration and timeout
 * choices from dialogs are passed on when a device list fragment occupies the container. The
 * helper created in onCreate is also driven from onResume and onDestroy, so it must exist before
 * either of those runs.
 */
package com.jalvivex.mobivement.ui.map;

import app.device.policy.UpgradeReminder;
import app.settings.EditableSettingsStorage;
import app.whatsnew.WhatsNewScreen;
import app.whatsnew.WhatsNewUiBuilder;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.navigation.utils.GeoPosition;
import com.jalvivex.core.ui.DeviceStateActivityHelper;
import com.jalvivex.core.ui.whatsnew.WhatsNewDisplayer;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.DurationDialogFragment;
import com.jalvivex.mobivement.ui.TimeoutDialogFragment;
import com.jalvivex.mobivement.ui.childdevices.DeviceListFragment;

import javax.inject.Inject;

public class CompositeMapActivity extends BaseActivity implements
        DurationDialogFragment.DurationDialogListener,
        TimeoutDialogFragment.TimeoutDialogListener, EmptyCallback {

    @Inject
    UpgradeReminder rateMeManager;

    private DeviceStateActivityHelper lifecycleController;

    @Inject
    WhatsNewScreen whatsNewProvider;

    @Inject
    WhatsNewUiBuilder whatsNewUiBuilder;

    @Inject
    EditableSettingsStorage applicationSettings;

    /**
     * Asks only on Android 13 and later, only while the settings store reports nothing set under
     * the permission name, and only if the permission is currently denied. Request code 100 must
     * match the check in onRequestPermissionsResult.
     */
    private void requestNotificationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!applicationSettings.isNamedSet(Manifest.permission.POST_NOTIFICATIONS)) {
                int notificationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
                if (notificationPermission == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.POST_NOTIFICATIONS
                    }, 100);
                }
            }
        }
    }

    public static Intent getStartIntent(Context launcher) {
        return new Intent(launcher, CompositeMapActivity.class);
    }

    /**
     * Builds an intent carrying the device token and a position. A missing position object and a
     * position object holding nothing are handled alike, so the position extra is never null.
     */
    public static Intent getDeviceIntent(Context launcher, DeviceModel device) {
        GeoPosition position;
        if (device.getPosition() != null) {
            position = device.getPosition().getPosition();
        } else {
            position = null;
        }
        if (position == null) {
            // fall back to a zero position when the device has none
            position = new GeoPosition(0d, 0d, 0d);
        }
        Intent i = new Intent(launcher, CompositeMapActivity.class);
        i.putExtra("position", position);
        i.putExtra("device", device.getDeviceToken());
        return i;
    }

    /**
     * getString yields null when the key maps to no string, so the fragment is told about a device
     * only when a token is actually present.
     */
    private void passDeviceToFragment(LocalMapFragment fragment, Bundle extras) {
        String deviceTocken = null;
        if (extras.containsKey("device")) {
            deviceTocken = extras.getString("device");
        }
        if (deviceTocken != null) {
            fragment.showDevice(deviceTocken);
        }
    }

    /**
     * Copies the whole intent, including its device and position extras, and retargets it at
     * StandaloneMapActivity. It then finishes this activity, so this activity leaves the back
     * stack.
     */
    private void redirectToStandaloneMap(Intent intent) {
        Intent redirectIntent = new Intent(intent);
        redirectIntent.setComponent(new ComponentName(this, StandaloneMapActivity.class));
        redirectIntent.putExtras(intent);
        startActivity(redirectIntent);
        finish();
    }

    private void promptRateMe() {
        rateMeManager.checkAndShowReminder();
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    /**
     * The selection is forwarded only when the fragment in the container is a DeviceListFragment;
     * otherwise it is dropped.
     */
    @Override
    public void onDurationSelected(int duration) {
        Fragment existingFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (existingFragment != null && existingFragment instanceof DeviceListFragment) {
            ((DeviceListFragment) existingFragment).onDurationSelected(duration);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);
        lifecycleController = DeviceStateActivityHelper.create(this, false);
        lifecycleController.onCreate(true);

        // The map fragment comes from the layout. A device token in the extras goes to that
        // fragment when it is found; without it, the launch is redirected to the standalone map.
        final LocalMapFragment existingFragment = (LocalMapFragment) getSupportFragmentManager().findFragmentById(R.id.mobivment_map_view);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("device")) {
            if (existingFragment != null) {
                passDeviceToFragment(existingFragment, extras);
            } else {
                redirectToStandaloneMap(getIntent());
            }
        }

        MobivementApplication.getInstance().registerActivity(this);

        WhatsNewDisplayer.show(this, whatsNewProvider);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleController.onDestroy();
    }

    /**
     * Stores the negation of the grant under the permission name. A denial, or an empty result
     * array from an interrupted request, writes true; a grant writes false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            applicationSettings.setNamedFlag(Manifest.permission.POST_NOTIFICATIONS, !granted);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleController.onResume();

        // Both run on every resume, so the checks inside requestNotificationPermission are
        // evaluated again each time.
        promptRateMe();
        requestNotificationPermission();
    }

    @Override
    public void onTimeoutSelected(int result) {
        Fragment existingFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (existingFragment != null && existingFragment instanceof DeviceListFragment) {
            ((DeviceListFragment) existingFragment).onTimeoutSelected(result);
        }
    }
}
