package com.jalvivex.mobivement.ui.childmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.DeviceSettingsModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementComponent;

import app.util.RxSchedulers;
import app.util2.ErrorHandler;
import io.reactivex.Completable;

/**
 * The child device's advanced settings: prevent uninstallation, block the recent apps screen and
 * block the power saving settings. The switches show the device settings policy the server holds
 * and each change is sent back at once.
 */
public class AdvancedDeviceActivity extends DevicePolicyActivity {

    private SwitchCompat preventUninstallSwitch;
    private SwitchCompat blockRecentAppsSwitch;
    private SwitchCompat blockPowerSavingSwitch;
    private boolean settingsAvailable;

    public AdvancedDeviceActivity() {
        super(R.layout.activity_advanced_device);
    }

    public static Intent createIntent(Context context, DeviceModel device) {
        return new Intent(context, AdvancedDeviceActivity.class)
                .putExtra("EXTRA_DEVICE_MODEL", device);
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preventUninstallSwitch = findViewById(R.id.advanced_prevent_uninstall);
        blockRecentAppsSwitch = findViewById(R.id.advanced_block_recent_apps);
        blockPowerSavingSwitch = findViewById(R.id.advanced_block_power_saving);

        preventUninstallSwitch.setOnClickListener(v -> save(preventUninstallSwitch,
                viewModel.setPreventUninstallation(preventUninstallSwitch.isChecked())));
        blockRecentAppsSwitch.setOnClickListener(v -> save(blockRecentAppsSwitch,
                viewModel.setBlockRecentApps(blockRecentAppsSwitch.isChecked())));
        blockPowerSavingSwitch.setOnClickListener(v -> save(blockPowerSavingSwitch,
                viewModel.setBlockPowerSavingSettings(blockPowerSavingSwitch.isChecked())));

        loadSettings();
    }

    private void loadSettings() {
        disposables.add(viewModel.loadDeviceSettings()
                .compose(RxSchedulers.maybeSchedulers())
                .doFinally(this::hideLoading)
                .subscribe(settings -> showSettings((DeviceSettingsModel) settings),
                        throwable -> {
                            if (!handlePolicyError(throwable, R.string.advanced_device_title)) {
                                ErrorHandler.showError(throwable);
                            }
                        },
                        () -> showSettings(null)));
    }

    /**
     * Without a device settings policy the switches stay off and refuse changes.
     */
    private void showSettings(DeviceSettingsModel settings) {
        settingsAvailable = settings != null;
        preventUninstallSwitch.setChecked(settingsAvailable && settings.isPreventUninstallation());
        blockRecentAppsSwitch.setChecked(settingsAvailable && settings.isBlockRecentApps());
        blockPowerSavingSwitch.setChecked(settingsAvailable && settings.isBlockPowerSavingSettings());
    }

    /**
     * The switch has flipped already; a refused or failed change flips it back.
     */
    private void save(CompoundButton button, Completable change) {
        if (!checkOrShowError(settingsAvailable, R.string.advanced_device_title)) {
            button.setChecked(!button.isChecked());
            return;
        }
        disposables.add(change
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(() -> {
                }, throwable -> {
                    button.setChecked(!button.isChecked());
                    if (!handlePolicyError(throwable, R.string.advanced_device_title)) {
                        ErrorHandler.showError(throwable);
                    }
                }));
    }
}
