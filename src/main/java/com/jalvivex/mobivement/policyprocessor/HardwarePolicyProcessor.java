/*
 * Merges every hardware-restriction policy into one HardwarePolicyModel and drives the device
 * settings toward it. applyPolicies reads the policies of the hardware type, builds the merged
 * model with buildHardwarePolicy and caches it. It then compares each current device setting with
 * the model and calls a setter only where the two disagree, with resolveGpsMode mapping the GPS
 * lock onto the model's 0/1/2 scale. The cached model lets a later call with an empty policy list
 * still run and apply that list's model. reset walks the same settings and re-allows each one that
 * is currently restricted, including multi-user through the separate controller.
 */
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

public class HardwarePolicyProcessor implements PolicyProcessor {

    /**
     * Read for the current state of each feature and written with the target state; only the
     * multi-user setting goes through multiUserController instead.
     */
    private final DevicePolicyState deviceState;
    private final AppLogger logger;
    private final EditableSettingsStorage policyStore;
    /**
     * Holds the last merged model under the hardware policy type, and its presence is what keeps
     * applyPolicies running once the policy list becomes empty.
     */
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
     * Expresses the current GPS lock on the model's GpsState scale: 0 when the user may change
     * GPS, 1 when it is locked on, 2 when locked off. The change-allowed check comes first, so a
     * device with GPS on but unlocked reports 0, not 1.
     */
    private int resolveGpsMode() throws PolicyException {
        if (deviceState.isGpsStateChangeAllowed()) {
            return 0;
        }
        if (deviceState.isGpsOn()) {
            return 1;
        }
        return 2;
    }

    /**
     * Merges all policies so the strictest wins: each Disable flag is ORed across policies and
     * GpsState takes the maximum, so no policy can relax what another restricts. Keys absent from
     * a policy leave the running value unchanged.
     */
    private HardwarePolicyModel buildHardwarePolicy(List policies) {
        HardwarePolicyModel hardwarePolicy = new HardwarePolicyModel();
        for (Object policy: policies) {
            String policyProperties = ((PolicyModel) policy).getProperties();
            try {
                JSONObject policyPropertiesToJSON = new JSONObject(policyProperties);
                // Example: policy A has DisableCamera false and policy B has true; after A the
                // flag is false, after B it is false || true = true, and a later policy with false
                // can't turn it back.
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
                // Max picks the highest mode, so policies giving 1 (locked on) and 2 (locked off)
                // yield 2; 0 survives only if every policy that sets GpsState sets 0.
                if (policyPropertiesToJSON.has("GpsState")) {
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
     * Lifts every restriction this class can set, checking each one first so that only settings
     * currently restricted get a call. If a call throws PolicyException, every later step is
     * skipped and the device is left partly reset.
     */
    @Override
    public void reset() throws PolicyException {
        if (!deviceState.isCameraEnabled()) {
            deviceState.setCameraState(true);
        }
        if (!deviceState.isBluetoothEnabled()) {
            deviceState.setBluetoothState(true);
        }
        if (!deviceState.isMicrophoneEnabled()) {
            deviceState.setMicrophoneState(true);
        }
        if (!deviceState.isWifiEnabled()) {
            deviceState.allowWifi(true);
        }
        // Any mode other than 0 means GPS is locked on or off, and allowing state changes hands
        // control back to the user.
        if (resolveGpsMode() != 0) {
            deviceState.setGpsStateChangeAllowed(true);
        }
        if (!deviceState.isAndroidBeamAllowed()) {
            deviceState.allowAndroidBeam(true);
        }
        if (!deviceState.isAudioRecordAllowed()) {
            deviceState.allowAudioRecord(true);
        }
        if (!deviceState.isFactoryResetAllowed()) {
            deviceState.allowFactoryReset(true);
        }
        if (!deviceState.isPowerOffAllowed()) {
            deviceState.allowPowerOff(true);
        }
        if (!deviceState.isSdCardWriteAllowed()) {
            deviceState.allowSdCardWrite(true);
        }
        if (!deviceState.isSettingsChangesAllowed()) {
            deviceState.allowSettingsChanges(true);
        }
        if (!deviceState.isVideoRecordAllowed()) {
            deviceState.allowVideoRecord(true);
        }
        if (!deviceState.isVpnAllowed2()) {
            deviceState.allowVpn(true);
        }
        if (!deviceState.isNonMarketAppAllowed2()) {
            deviceState.allowNonMarketApps(true);
        }
        if (!deviceState.isBluetoothTetheringEnabled2()) {
            deviceState.setBluetoothTethering(true);
        }
        if (!deviceState.isTetheringEnabled2()) {
            deviceState.setTethering(true);
        }
        if (!deviceState.isUsbDebuggingEnabled2()) {
            deviceState.setUsbDebuggingEnabled(true);
        }
        if (!deviceState.isWifiTetheringEnabled2()) {
            deviceState.setWifiTethering(true);
        }
        if (!deviceState.isClipboardAllowed2()) {
            deviceState.setClipboardEnabled(true);
        }
        if (!deviceState.isClipboardShareAllowed2()) {
            deviceState.allowClipboardShare(true);
        }
        if (!deviceState.isOtaUpgradeAllowed()) {
            deviceState.allowOtaUpgrade(true);
        }
        if (!deviceState.isSBeamAllowed2()) {
            deviceState.allowSBeam(true);
        }
        if (!deviceState.isBackgroundDataEnabled2()) {
            deviceState.setBackgroundData(true);
        }
        if (!deviceState.isUsbHostStorageAllowed2()) {
            deviceState.allowUsbHostStorage(true);
        }
        if (!deviceState.isSafeModeAllowed()) {
            deviceState.allowSafeMode(true);
        }
        if (!deviceState.isMultiWindowAllowed()) {
            deviceState.allowMultiWindow(true);
        }
        if (!deviceState.isAppInstallationAllowed()) {
            deviceState.allowAppInstallation(true);
        }
        if (!deviceState.isAppUninstallationAllowed()) {
            deviceState.allowAppUninstallation(true);
        }
        // Multi-user is handled by its own controller rather than deviceState, here and in
        // applyPolicies.
        if (!multiUserController.multipleUsersAllowed()) {
            multiUserController.allowMultipleUsers(true);
        }
    }

    /**
     * Each setting is compared before it is written, so repeated calls with the same policies make
     * no further changes once the device matches the model.
     */
    @Override
    public void applyPolicies(boolean ignoreTokenCheck) throws PolicyException {
        // 10160 is the hardware policy type
        List<PolicyModel> policies = policyStore.getDeviceState()
                .getStatus()
                .getPolicyList(10160);

        // The cached model is read before the new one is stored, so it reflects the previous call;
        // it is used only to decide whether to continue.
        HardwarePolicyModel hardwarePolicyFromCache = (HardwarePolicyModel) policyCache.get2(10160);
        // No policies and nothing cached means nothing was ever applied, so there is nothing to
        // enforce or lift. Once a model has been cached, an empty list no longer returns here.
        // Instead it builds a model holding only HardwarePolicyModel's own defaults, and those are
        // applied, replacing what removed policies had set.
        if (policies.isEmpty() && hardwarePolicyFromCache == null) {
            return;
        }
        HardwarePolicyModel hardwarePolicy = buildHardwarePolicy(policies);
        // Stored under the same type number it was read from, for the check above on the next
        // call.
        policyCache.put(10160, hardwarePolicy);

        // Despite the Disabled names, these locals hold whether each feature is currently enabled
        // or allowed. A setter runs only when that value equals the model's disable flag, which is
        // exactly when the device disagrees with the target. Example: camera enabled (true) and
        // DisableCamera true are equal, so setCameraState(false) runs; camera enabled and
        // DisableCamera false differ, so no call is made.
        boolean cameraDisabled = deviceState.isCameraEnabled();
        boolean bluetoothBisabled = deviceState.isBluetoothEnabled();
        boolean micDisabled = deviceState.isMicrophoneEnabled();
        boolean wifiDisabled = deviceState.isWifiEnabled();
        int gpsEnabled = resolveGpsMode();
        boolean androidBeamDisabled = deviceState.isAndroidBeamAllowed();
        boolean audioRecordDisabled = deviceState.isAudioRecordAllowed();
        // Only this query is guarded. If it throws PolicyException, the message is logged and
        // factory reset is treated as allowed, so a policy disabling it still triggers
        // allowFactoryReset(false) and a policy allowing it triggers no call.
        boolean factoryResetDisabled;
        try {
            factoryResetDisabled = deviceState.isFactoryResetAllowed();
        } catch (PolicyException e) {
            logger.logInfo(e.getMessage());
            factoryResetDisabled = true;
        }
        boolean powerOffDisabled = deviceState.isPowerOffAllowed();
        boolean sdCardWriteDisabled = deviceState.isSdCardWriteAllowed();
        boolean settingsChangesDisabled = deviceState.isSettingsChangesAllowed();
        boolean videoRecordDisabled = deviceState.isVideoRecordAllowed();
        boolean allowMultipleUsers = multiUserController.multipleUsersAllowed();

        if (cameraDisabled == hardwarePolicy.isDisableCamera())
            deviceState.setCameraState(!hardwarePolicy.isDisableCamera());
        if (bluetoothBisabled == hardwarePolicy.isDisableBluetooth())
            deviceState.setBluetoothState(!hardwarePolicy.isDisableBluetooth());
        if (micDisabled == hardwarePolicy.isDisableMicrophone())
            deviceState.setMicrophoneState(!hardwarePolicy.isDisableMicrophone());
        if (wifiDisabled == hardwarePolicy.isDisableWiFi())
            deviceState.allowWifi(!hardwarePolicy.isDisableWiFi());
        // With a locked-on target, location providers are enabled on every call, independently of
        // the mode comparison below.
        if (hardwarePolicy.getGpsState() == 1) {
            deviceState.enableLocationProviders();
        }
        // Acts only when the current mode differs from the target. Target 0 just unlocks, while
        // target 1 or 2 starts or stops GPS and then locks it. Example: current 0 and target 2
        // call startGps(false) and then setGpsStateChangeAllowed(false).
        if (gpsEnabled != hardwarePolicy.getGpsState()) {
            if (hardwarePolicy.getGpsState() == 0) {
                deviceState.setGpsStateChangeAllowed(true);
            } else {
                deviceState.startGps(hardwarePolicy.getGpsState() == 1);
                deviceState.setGpsStateChangeAllowed(false);
            }
        }
        if (androidBeamDisabled == hardwarePolicy.isDisableAndroidBeam())
            deviceState.allowAndroidBeam(!hardwarePolicy.isDisableAndroidBeam());
        if (audioRecordDisabled == hardwarePolicy.isDisableAudioRecord())
            deviceState.allowAudioRecord(!hardwarePolicy.isDisableAudioRecord());
        if (factoryResetDisabled == hardwarePolicy.isDisableFactoryReset())
            deviceState.allowFactoryReset(!hardwarePolicy.isDisableFactoryReset());
        if (powerOffDisabled == hardwarePolicy.isDisablePowerOff())
            deviceState.allowPowerOff(!hardwarePolicy.isDisablePowerOff());
        if (sdCardWriteDisabled == hardwarePolicy.isDisableSDCardWrite())
            deviceState.allowSdCardWrite(!hardwarePolicy.isDisableSDCardWrite());
        if (settingsChangesDisabled == hardwarePolicy.isDisableSettingsChanges())
            deviceState.allowSettingsChanges(!hardwarePolicy.isDisableSettingsChanges());
        if (videoRecordDisabled == hardwarePolicy.isDisableVideoRecord())
            deviceState.allowVideoRecord(!hardwarePolicy.isDisableVideoRecord());
        // From here on the current value is queried at the comparison instead of taken from the
        // snapshot above, and the same equal-means-mismatch rule applies.
        if (deviceState.isVpnAllowed2() == hardwarePolicy.isDisableVpn())
            deviceState.allowVpn(!hardwarePolicy.isDisableVpn());
        if (deviceState.isNonMarketAppAllowed2() == hardwarePolicy.isDisableNonMarketApps())
            deviceState.allowNonMarketApps(!hardwarePolicy.isDisableNonMarketApps());
        if (deviceState.isBluetoothTetheringEnabled2() == hardwarePolicy.isDisableBluetoothTeathering())
            deviceState.setBluetoothTethering(!hardwarePolicy.isDisableBluetoothTeathering());
        if (deviceState.isTetheringEnabled2() == hardwarePolicy.isDisableTeathering())
            deviceState.setTethering(!hardwarePolicy.isDisableTeathering());
        if (deviceState.isUsbDebuggingEnabled2() == hardwarePolicy.isDisableUsbDebugging())
            deviceState.setUsbDebuggingEnabled(!hardwarePolicy.isDisableUsbDebugging());
        if (deviceState.isWifiTetheringEnabled2() == hardwarePolicy.isDisableWiFiTeathering())
            deviceState.setWifiTethering(!hardwarePolicy.isDisableWiFiTeathering());
        if (deviceState.isClipboardAllowed2() == hardwarePolicy.isDisableClipboard())
            deviceState.setClipboardEnabled(!hardwarePolicy.isDisableClipboard());
        if (deviceState.isClipboardShareAllowed2() == hardwarePolicy.isDisableClipboardShare())
            deviceState.allowClipboardShare(!hardwarePolicy.isDisableClipboardShare());
        if (deviceState.isOtaUpgradeAllowed() == hardwarePolicy.isDisableOTAUpgrade())
            deviceState.allowOtaUpgrade(!hardwarePolicy.isDisableOTAUpgrade());
        if (deviceState.isSBeamAllowed2() == hardwarePolicy.isDisableSBeam())
            deviceState.allowSBeam(!hardwarePolicy.isDisableSBeam());
        if (deviceState.isBackgroundDataEnabled2() == hardwarePolicy.isDisableBackgroundData())
            deviceState.setBackgroundData(!hardwarePolicy.isDisableBackgroundData());
        if (deviceState.isUsbHostStorageAllowed2() == hardwarePolicy.isDisableUsbHostStorage())
            deviceState.allowUsbHostStorage(!hardwarePolicy.isDisableUsbHostStorage());
        if (deviceState.isSafeModeAllowed() == hardwarePolicy.isDisableSafeMode()) {
            deviceState.allowSafeMode(!hardwarePolicy.isDisableSafeMode());
        }
        // Multi-window is written twice on every call, first as allowed and then to the policy
        // value, instead of going through the mismatch check used for the other settings.
        deviceState.allowMultiWindow(true);
        deviceState.allowMultiWindow(!hardwarePolicy.isDisableMultiWindow());
        if (deviceState.isAppInstallationAllowed() == hardwarePolicy.isDisableAppInstallation()) {
            deviceState.allowAppInstallation(!hardwarePolicy.isDisableAppInstallation());
        }
        if (deviceState.isAppUninstallationAllowed() == hardwarePolicy.isDisableAppUninstallation()) {
            deviceState.allowAppUninstallation(!hardwarePolicy.isDisableAppUninstallation());
        }
        // Compares against the multi-user value read before any of the writes above.
        if (allowMultipleUsers == hardwarePolicy.isDisableMultiUser()) {
            multiUserController.allowMultipleUsers(!hardwarePolicy.isDisableMultiUser());
        }
    }

    @Override
    public boolean isSupported(){
        return true;
    }
}
