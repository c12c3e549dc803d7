package com.jalvivex.mobivement.policyprocessor;

import app.core2.AppLogger;
import app.device.policy.DevicePolicyState;
import app.device.policy.MultipleUsersPolicy;
import app.policy.processor.PolicyProcessor;
import app.remote.PolicyException;
import app.settings.EditableSettingsStorage;
import app.settings.SerializableStore;

import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.policymodel.HardwarePolicyModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges every stored hardware policy (type 10160) into one HardwarePolicyModel, caches it under
 * that type, and pushes each restriction to the device through DevicePolicyState. Each apply
 * rebuilds the merge from scratch. Nothing from earlier runs is used except the cached model,
 * which only decides the early return.
 */
public class HardwarePolicyProcessor implements PolicyProcessor {

    private final DevicePolicyState deviceState;
    private final AppLogger logger;
    private final EditableSettingsStorage policyStore;
    private final SerializableStore policyCache;
    private final MultipleUsersPolicy multiUserController;

    public HardwarePolicyProcessor(
            AppLogger logger,
            EditableSettingsStorage policyStore,
            DevicePolicyState deviceState,
            SerializableStore cache,
            MultipleUsersPolicy multiUserController
    ) {
        this.logger = logger;
        this.policyStore = policyStore;
        this.deviceState = deviceState;
        this.policyCache = cache;
        this.multiUserController = multiUserController;
    }

    /**
     * Maps the current GPS state onto the same scale as the policy's GpsState: 0 when disabled, 1
     * when enabled, 2 when neither getter reports true. The disabled check comes first, so if both
     * returned true the result would be 0.
     */
    private int resolveGpsMode() {
        if (deviceState.isGpsDisabled()) {
            return 0;
        }
        if (deviceState.isGpsEnabled()) {
            return 1;
        }
        return 2;
    }

    /**
     * Folds all policies into one model, and the most restrictive value wins. Each Disable flag is
     * OR-ed across policies, so one true turns it on and a later false cannot clear it. A missing
     * key leaves the running value alone, and an empty list returns the model with its default
     * values.
     */
    private HardwarePolicyModel buildHardwarePolicy(List policies) {
        HardwarePolicyModel hardwarePolicy = new HardwarePolicyModel();
        // Each element is cast to PolicyModel; any other type throws ClassCastException, which the
        // catch below does not handle.
        for (Object policy: policies) {
            String policyProperties = ((PolicyModel) policy).getProperties();
            // A JSONException stops only this policy. Causes include unparsable properties or a
            // key whose value is not a boolean or int. Flags already merged from this policy stay,
            // its later keys are skipped, and the loop goes on to the next policy. Keys are read
            // in the fixed order below, not JSON order. Example:
            // {"DisableCamera":true,"DisableWiFi":"x"} keeps the camera flag, then throws at WiFi
            // and skips every key after it.
            try {
                JSONObject policyPropertiesToJSON = new JSONObject(policyProperties);
                if (policyPropertiesToJSON.has("DisableCamera")) {
                    hardwarePolicy.setDisableCamera(hardwarePolicy.isDisableCamera() || policyPropertiesToJSON.getBoolean("DisableCamera"));
                }
                if (policyPropertiesToJSON.has("DisableBluetooth")) {
                    hardwarePolicy.setDisableBluetooth(hardwarePolicy.isDisableBluetooth() || policyPropertiesToJSON.getBoolean("DisableBluetooth"));
                }
                if (policyPropertiesToJSON.has("DisableMicrophone")) {
                    hardwarePolicy.setDisableMicrophone(hardwarePolicy.isDisableMicrophone() || policyPropertiesToJSON.getBoolean("DisableMicrophone"));
                }
                if (policyPropertiesToJSON.has("DisableWiFi")) {
                    hardwarePolicy.setDisableWiFi(hardwarePolicy.isDisableWiFi() || policyPropertiesToJSON.getBoolean("DisableWiFi"));
                }
                if (policyPropertiesToJSON.has("GpsState")) {
                    // GpsState merges by maximum rather than OR. Example: policies with 0 and 2
                    // give 2; 0 and 1 give 1.
                    hardwarePolicy.setGpsState(Math.max(hardwarePolicy.getGpsState(), policyPropertiesToJSON.getInt("GpsState")));
                }
                if (policyPropertiesToJSON.has("DisableAndroidBeam")) {
                    hardwarePolicy.setDisableAndroidBeam(hardwarePolicy.isDisableAndroidBeam() || policyPropertiesToJSON.getBoolean("DisableAndroidBeam"));
                }
                if (policyPropertiesToJSON.has("DisableAudioRecord")) {
                    hardwarePolicy.setDisableAudioRecord(hardwarePolicy.isDisableAudioRecord() || policyPropertiesToJSON.getBoolean("DisableAudioRecord"));
                }
                if (policyPropertiesToJSON.has("DisableFactoryReset")) {
                    hardwarePolicy.setDisableFactoryReset(hardwarePolicy.isDisableFactoryReset() || policyPropertiesToJSON.getBoolean("DisableFactoryReset"));
                }
                if (policyPropertiesToJSON.has("DisablePowerOff")) {
                    hardwarePolicy.setDisablePowerOff(hardwarePolicy.isDisablePowerOff() || policyPropertiesToJSON.getBoolean("DisablePowerOff"));
                }
                if (policyPropertiesToJSON.has("DisableSDCardWrite")) {
                    hardwarePolicy.setDisableSDCardWrite(hardwarePolicy.isDisableSDCardWrite() || policyPropertiesToJSON.getBoolean("DisableSDCardWrite"));
                }
                if (policyPropertiesToJSON.has("DisableSettingsChanges")) {
                    hardwarePolicy.setDisableSettingsChanges(hardwarePolicy.isDisableSettingsChanges() || policyPropertiesToJSON.getBoolean("DisableSettingsChanges"));
                }
                if (policyPropertiesToJSON.has("DisableVideoRecord")) {
                    hardwarePolicy.setDisableVideoRecord(hardwarePolicy.isDisableVideoRecord() || policyPropertiesToJSON.getBoolean("DisableVideoRecord"));
                }
                if (policyPropertiesToJSON.has("DisableVpn")) {
                    hardwarePolicy.setDisableVpn(hardwarePolicy.isDisableVpn() || policyPropertiesToJSON.getBoolean("DisableVpn"));
                }
                if (policyPropertiesToJSON.has("DisableNonMarketApps")) {
                    hardwarePolicy.setDisableNonMarketApps(hardwarePolicy.isDisableNonMarketApps() || policyPropertiesToJSON.getBoolean("DisableNonMarketApps"));
                }
                if (policyPropertiesToJSON.has("DisableBluetoothTeathering")) {
                    hardwarePolicy.setDisableBluetoothTeathering(hardwarePolicy.isDisableBluetoothTeathering() || policyPropertiesToJSON.getBoolean("DisableBluetoothTeathering"));
                }
                if (policyPropertiesToJSON.has("DisableTeathering")) {
                    hardwarePolicy.setDisableTeathering(hardwarePolicy.isDisableTeathering() || policyPropertiesToJSON.getBoolean("DisableTeathering"));
                }
                if (policyPropertiesToJSON.has("DisableUsbDebugging")) {
                    hardwarePolicy.setDisableUsbDebugging(hardwarePolicy.isDisableUsbDebugging() || policyPropertiesToJSON.getBoolean("DisableUsbDebugging"));
                }
                if (policyPropertiesToJSON.has("DisableWiFiTeathering")) {
                    hardwarePolicy.setDisableWiFiTeathering(hardwarePolicy.isDisableWiFiTeathering() || policyPropertiesToJSON.getBoolean("DisableWiFiTeathering"));
                }
                if (policyPropertiesToJSON.has("DisableClipboard")) {
                    hardwarePolicy.setDisableClipboard(hardwarePolicy.isDisableClipboard() || policyPropertiesToJSON.getBoolean("DisableClipboard"));
                }
                if (policyPropertiesToJSON.has("DisableClipboardShare")) {
                    hardwarePolicy.setDisableClipboardShare(hardwarePolicy.isDisableClipboardShare() || policyPropertiesToJSON.getBoolean("DisableClipboardShare"));
                }
                if (policyPropertiesToJSON.has("DisableOTAUpgrade")) {
                    hardwarePolicy.setDisableOTAUpgrade(hardwarePolicy.isDisableOTAUpgrade() || policyPropertiesToJSON.getBoolean("DisableOTAUpgrade"));
                }
                if (policyPropertiesToJSON.has("DisableSBeam")) {
                    hardwarePolicy.setDisableSBeam(hardwarePolicy.isDisableSBeam() || policyPropertiesToJSON.getBoolean("DisableSBeam"));
                }
                if (policyPropertiesToJSON.has("DisableSVoice")) {
                    hardwarePolicy.setDisableSVoice(hardwarePolicy.isDisableSVoice() || policyPropertiesToJSON.getBoolean("DisableSVoice"));
                }
                if (policyPropertiesToJSON.has("DisableBackgroundData")) {
                    hardwarePolicy.setDisableBackgroundData(hardwarePolicy.isDisableBackgroundData() || policyPropertiesToJSON.getBoolean("DisableBackgroundData"));
                }
                if (policyPropertiesToJSON.has("DisableUsbHostStorage")) {
                    hardwarePolicy.setDisableUsbHostStorage(hardwarePolicy.isDisableUsbHostStorage() || policyPropertiesToJSON.getBoolean("DisableUsbHostStorage"));
                }
                if (policyPropertiesToJSON.has("DisableAppInstallation")) {
                    hardwarePolicy.setDisableAppInstallation(hardwarePolicy.isDisableAppInstallation() || policyPropertiesToJSON.getBoolean("DisableAppInstallation"));
                }
                if (policyPropertiesToJSON.has("DisableAppUninstallation")) {
                    hardwarePolicy.setDisableAppUninstallation(hardwarePolicy.isDisableAppUninstallation() || policyPropertiesToJSON.getBoolean("DisableAppUninstallation"));
                }
                if (policyPropertiesToJSON.has("DisableMultiUser")) {
                    hardwarePolicy.setDisableMultiUser(hardwarePolicy.isDisableMultiUser() || policyPropertiesToJSON.getBoolean("DisableMultiUser"));
                }
                if (policyPropertiesToJSON.has("DisableSafeMode")) {
                    hardwarePolicy.setDisableSafeMode(hardwarePolicy.isDisableSafeMode() || policyPropertiesToJSON.getBoolean("DisableSafeMode"));
                }
                if (policyPropertiesToJSON.has("DisableMultiWindow")) {
                    hardwarePolicy.setDisableMultiWindow(hardwarePolicy.isDisableMultiWindow() || policyPropertiesToJSON.getBoolean("DisableMultiWindow"));
                }
            } catch (JSONException error) {
                logger.logError("Cannot apply time Sync policy", error);
            }
        }
        return hardwarePolicy;
    }

    /**
     * Every setter below is guarded, so it runs only when the current state differs from the value
     * being set. States that already match are not written.
     */
    @Override
    public void reset() {
        if (!deviceState.isCameraDisabled()) {
            deviceState.setCameraDisabled(true);
        }
        if (!deviceState.isBluetoothDisabled()) {
            deviceState.setBluetoothDisabled(true);
        }
        if (!deviceState.isMicrophoneDisabled()) {
            deviceState.setMicrophoneDisabled(true);
        }
        if (!deviceState.isWifiDisabled()) {
            deviceState.setWifiDisabled(true);
        }
        // GPS has no single boolean getter. Any mode other than 0, including the "neither" value
        // 2, leads to setGpsRestricted(true).
        if (resolveGpsMode() != 0) {
            deviceState.setGpsRestricted(true);
        }
        if (!deviceState.isAndroidBeamDisabled()) {
            deviceState.setAndroidBeamDisabled(true);
        }
        if (!deviceState.isAudioRecordDisabled()) {
            deviceState.setAudioRecordDisabled(true);
        }
        if (!deviceState.isFactoryResetDisabled()) {
            deviceState.setFactoryResetDisabled(true);
        }
        if (!deviceState.isPowerOffDisabled()) {
            deviceState.setPowerOffDisabled(true);
        }
        if (!deviceState.isSdCardWriteDisabled()) {
            deviceState.setSdCardWriteDisabled(true);
        }
        if (!deviceState.isSettingsChangesDisabled()) {
            deviceState.setSettingsChangesDisabled(true);
        }
        if (!deviceState.isVideoRecordDisabled()) {
            deviceState.setVideoRecordDisabled(true);
        }
        if (!deviceState.isVpnDisabled()) {
            deviceState.setVpnDisabled(true);
        }
        if (!deviceState.isNonMarketAppsDisabled()) {
            deviceState.setNonMarketAppsDisabled(true);
        }
        if (!deviceState.isBluetoothTetheringDisabled()) {
            deviceState.setBluetoothTetheringDisabled(true);
        }
        if (!deviceState.isTetheringDisabled()) {
            deviceState.setTetheringDisabled(true);
        }
        if (!deviceState.isUsbDebuggingDisabled()) {
            deviceState.setUsbDebuggingDisabled(true);
        }
        if (!deviceState.isWifiTetheringDisabled()) {
            deviceState.setWifiTetheringDisabled(true);
        }
        if (!deviceState.isClipboardDisabled()) {
            deviceState.setClipboardDisabled(true);
        }
        if (!deviceState.isClipboardShareDisabled()) {
            deviceState.setClipboardShareDisabled(true);
        }
        if (!deviceState.isOtaUpgradeDisabled()) {
            deviceState.setOtaUpgradeDisabled(true);
        }
        if (!deviceState.isSBeamDisabled()) {
            deviceState.setSBeamDisabled(true);
        }
        if (!deviceState.isBackgroundDataDisabled()) {
            deviceState.setBackgroundDataDisabled(true);
        }
        if (!deviceState.isUsbHostStorageDisabled()) {
            deviceState.setUsbHostStorageDisabled(true);
        }
        if (!deviceState.isSafeModeDisabled()) {
            deviceState.setSafeModeDisabled(true);
        }
        if (!deviceState.isMultiWindowDisabled()) {
            deviceState.setMultiWindowDisabled(true);
        }
        if (!deviceState.isAppInstallationDisabled()) {
            deviceState.setAppInstallationDisabled(true);
        }
        if (!deviceState.isAppUninstallationDisabled()) {
            deviceState.setAppUninstallationDisabled(true);
        }
        // Multiple users are re-allowed only when the controller currently reports them
        // disallowed.
        if (!multiUserController.multipleUsersAllowed()) {
            multiUserController.allowMultipleUsers(true);
        }
    }

    @Override
    public void applyPolicies(boolean ignoreTokenCheck) {
        // 10160 is the hardware policy type
        List<PolicyModel> policies = policyStore.getDeviceState()
                .getStatus()
                .getPolicyList(10160);

        // The cache is read before being overwritten so it can tell whether a hardware policy was
        // ever applied. With no stored policies and nothing cached there is nothing to undo, so
        // the device is left untouched. With no policies but a cached model, the merge runs on an
        // empty list and the default-valued model is applied in place of the earlier one.
        HardwarePolicyModel hardwarePolicyFromCache = (HardwarePolicyModel) policyCache.get(10160);
        if (policies.isEmpty() && hardwarePolicyFromCache == null) {
            return;
        }
        HardwarePolicyModel hardwarePolicy = buildHardwarePolicy(policies);
        // The cache is overwritten before any device call. If a setter below throws, the cache
        // already holds the new merge, and later calls will not take the early return even with an
        // empty policy list.
        policyCache.put(10160, hardwarePolicy);

        // These states are captured before any setter runs. The settings from VPN onward are
        // instead read at the moment of comparison.
        boolean cameraDisabled = deviceState.isCameraDisabled();
        boolean bluetoothBisabled = deviceState.isBluetoothDisabled();
        boolean micDisabled = deviceState.isMicrophoneDisabled();
        boolean wifiDisabled = deviceState.isWifiDisabled();
        // Captured before resetGpsOverride below, so the comparison uses the mode as it was before
        // any override was cleared.
        int gpsEnabled = resolveGpsMode();
        boolean androidBeamDisabled = deviceState.isAndroidBeamDisabled();
        boolean audioRecordDisabled = deviceState.isAudioRecordDisabled();
        boolean factoryResetDisabled;
        // isFactoryResetDisabled can throw PolicyException. The message is logged at info level
        // and the value is taken as true, so the remaining settings are still applied.
        try {
            factoryResetDisabled = deviceState.isFactoryResetDisabled();
        } catch (PolicyException e) {
            logger.logInfo(e.getMessage());
            factoryResetDisabled = true;
        }
        boolean powerOffDisabled = deviceState.isPowerOffDisabled();
        boolean sdCardWriteDisabled = deviceState.isSdCardWriteDisabled();
        boolean settingsChangesDisabled = deviceState.isSettingsChangesDisabled();
        boolean videoRecordDisabled = deviceState.isVideoRecordDisabled();
        boolean allowMultipleUsers = multiUserController.multipleUsersAllowed();

        if (cameraDisabled == hardwarePolicy.isDisableCamera())
            deviceState.setCameraDisabled(!hardwarePolicy.isDisableCamera());
        if (bluetoothBisabled == hardwarePolicy.isDisableBluetooth())
            deviceState.setBluetoothDisabled(!hardwarePolicy.isDisableBluetooth());
        if (micDisabled == hardwarePolicy.isDisableMicrophone())
            deviceState.setMicrophoneDisabled(!hardwarePolicy.isDisableMicrophone());
        if (wifiDisabled == hardwarePolicy.isDisableWiFi())
            deviceState.setWifiDisabled(!hardwarePolicy.isDisableWiFi());
        // A policy GpsState of 1 clears any GPS override whether or not the mode below differs.
        if (hardwarePolicy.getGpsState() == 1) {
            deviceState.resetGpsOverride();
        }
        // Acts only on a mismatch. State 0 restricts GPS; any other state sets enabled to (state
        // == 1) and lifts the restriction. Example: policy 2 with the device at 0 calls
        // setGpsEnabled(false), then setGpsRestricted(false).
        if (gpsEnabled != hardwarePolicy.getGpsState()) {
            if (hardwarePolicy.getGpsState() == 0) {
                deviceState.setGpsRestricted(true);
            } else {
                deviceState.setGpsEnabled(hardwarePolicy.getGpsState() == 1);
                deviceState.setGpsRestricted(false);
            }
        }
        if (androidBeamDisabled == hardwarePolicy.isDisableAndroidBeam())
            deviceState.setAndroidBeamDisabled(!hardwarePolicy.isDisableAndroidBeam());
        if (audioRecordDisabled == hardwarePolicy.isDisableAudioRecord())
            deviceState.setAudioRecordDisabled(!hardwarePolicy.isDisableAudioRecord());
        if (factoryResetDisabled == hardwarePolicy.isDisableFactoryReset())
            deviceState.setFactoryResetDisabled(!hardwarePolicy.isDisableFactoryReset());
        if (powerOffDisabled == hardwarePolicy.isDisablePowerOff())
            deviceState.setPowerOffDisabled(!hardwarePolicy.isDisablePowerOff());
        if (sdCardWriteDisabled == hardwarePolicy.isDisableSDCardWrite())
            deviceState.setSdCardWriteDisabled(!hardwarePolicy.isDisableSDCardWrite());
        if (settingsChangesDisabled == hardwarePolicy.isDisableSettingsChanges())
            deviceState.setSettingsChangesDisabled(!hardwarePolicy.isDisableSettingsChanges());
        if (videoRecordDisabled == hardwarePolicy.isDisableVideoRecord())
            deviceState.setVideoRecordDisabled(!hardwarePolicy.isDisableVideoRecord());
        if (deviceState.isVpnDisabled() == hardwarePolicy.isDisableVpn())
            deviceState.setVpnDisabled(!hardwarePolicy.isDisableVpn());
        if (deviceState.isNonMarketAppsDisabled() == hardwarePolicy.isDisableNonMarketApps())
            deviceState.setNonMarketAppsDisabled(!hardwarePolicy.isDisableNonMarketApps());
        if (deviceState.isBluetoothTetheringDisabled() == hardwarePolicy.isDisableBluetoothTeathering())
            deviceState.setBluetoothTetheringDisabled(!hardwarePolicy.isDisableBluetoothTeathering());
        if (deviceState.isTetheringDisabled() == hardwarePolicy.isDisableTeathering())
            deviceState.setTetheringDisabled(!hardwarePolicy.isDisableTeathering());
        if (deviceState.isUsbDebuggingDisabled() == hardwarePolicy.isDisableUsbDebugging())
            deviceState.setUsbDebuggingDisabled(!hardwarePolicy.isDisableUsbDebugging());
        if (deviceState.isWifiTetheringDisabled() == hardwarePolicy.isDisableWiFiTeathering())
            deviceState.setWifiTetheringDisabled(!hardwarePolicy.isDisableWiFiTeathering());
        if (deviceState.isClipboardDisabled() == hardwarePolicy.isDisableClipboard())
            deviceState.setClipboardDisabled(!hardwarePolicy.isDisableClipboard());
        if (deviceState.isClipboardShareDisabled() == hardwarePolicy.isDisableClipboardShare())
            deviceState.setClipboardShareDisabled(!hardwarePolicy.isDisableClipboardShare());
        if (deviceState.isOtaUpgradeDisabled() == hardwarePolicy.isDisableOTAUpgrade())
            deviceState.setOtaUpgradeDisabled(!hardwarePolicy.isDisableOTAUpgrade());
        if (deviceState.isSBeamDisabled() == hardwarePolicy.isDisableSBeam())
            deviceState.setSBeamDisabled(!hardwarePolicy.isDisableSBeam());
        if (deviceState.isBackgroundDataDisabled() == hardwarePolicy.isDisableBackgroundData())
            deviceState.setBackgroundDataDisabled(!hardwarePolicy.isDisableBackgroundData());
        if (deviceState.isUsbHostStorageDisabled() == hardwarePolicy.isDisableUsbHostStorage())
            deviceState.setUsbHostStorageDisabled(!hardwarePolicy.isDisableUsbHostStorage());
        if (deviceState.isSafeModeDisabled() == hardwarePolicy.isDisableSafeMode()) {
            deviceState.setSafeModeDisabled(!hardwarePolicy.isDisableSafeMode());
        }
        deviceState.setMultiWindowDisabled(true);
        deviceState.setMultiWindowDisabled(!hardwarePolicy.isDisableMultiWindow());
        if (deviceState.isAppInstallationDisabled() == hardwarePolicy.isDisableAppInstallation()) {
            deviceState.setAppInstallationDisabled(!hardwarePolicy.isDisableAppInstallation());
        }
        if (deviceState.isAppUninstallationDisabled() == hardwarePolicy.isDisableAppUninstallation()) {
            deviceState.setAppUninstallationDisabled(!hardwarePolicy.isDisableAppUninstallation());
        }
        // allowMultipleUsers was read before any setter in this method ran.
        if (allowMultipleUsers == hardwarePolicy.isDisableMultiUser()) {
            multiUserController.allowMultipleUsers(!hardwarePolicy.isDisableMultiUser());
        }
    }

    @Override
    public boolean isSupported(){
        return true;
    }
}
