package app.basic;

import app.device.policy.DevicePolicyState;

/**
 * Device features for platforms without an MDM: nothing can be enforced, so every request is
 * ignored and every feature reads as not restricted.
 */
public class NoOpPolicy implements DevicePolicyState {

    @Override
    public void setClipboardEnabled(boolean value) {
    }

    @Override
    public boolean isMicrophoneEnabled() {
        return false;
    }

    @Override
    public boolean isClipboardAllowed2() {
        return false;
    }

    @Override
    public void enableLocationProviders() {
    }

    @Override
    public boolean isGpsOn() {
        return false;
    }

    @Override
    public void allowNonMarketApps(boolean value) {
    }

    @Override
    public void allowUsbHostStorage(boolean value) {
    }

    @Override
    public boolean isVideoRecordAllowed() {
        return false;
    }

    @Override
    public void allowClipboardShare(boolean value) {
    }

    @Override
    public void allowOtaUpgrade(boolean value) {
    }

    @Override
    public void allowWifi(boolean value) {
    }

    @Override
    public void allowVpn(boolean value) {
    }

    @Override
    public void setUsbDebuggingEnabled(boolean value) {
    }

    @Override
    public void setCameraState(boolean value) {
    }

    @Override
    public boolean isBluetoothTetheringEnabled2() {
        return false;
    }

    @Override
    public boolean isBluetoothEnabled() {
        return false;
    }

    @Override
    public boolean isUsbHostStorageAllowed2() {
        return false;
    }

    @Override
    public void allowAudioRecord(boolean value) {
    }

    @Override
    public boolean isWifiTetheringEnabled2() {
        return false;
    }

    @Override
    public boolean isNonMarketAppAllowed2() {
        return false;
    }

    @Override
    public boolean isSdCardWriteAllowed() {
        return false;
    }

    @Override
    public boolean isOtaUpgradeAllowed() {
        return false;
    }

    @Override
    public void allowMultiWindow(boolean value) {
    }

    @Override
    public void setBackgroundData(boolean value) {
    }

    @Override
    public void startGps(boolean value) {
    }

    @Override
    public boolean isAndroidBeamAllowed() {
        return false;
    }

    @Override
    public boolean isAppInstallationAllowed() {
        return false;
    }

    @Override
    public boolean isFactoryResetAllowed() {
        return false;
    }

    @Override
    public boolean isAppUninstallationAllowed() {
        return false;
    }

    @Override
    public boolean isSBeamAllowed2() {
        return false;
    }

    @Override
    public boolean isSafeModeAllowed() {
        return false;
    }

    @Override
    public void allowFactoryReset(boolean value) {
    }

    @Override
    public boolean isWifiEnabled() {
        return false;
    }

    @Override
    public void setWifiTethering(boolean value) {
    }

    @Override
    public boolean isBackgroundDataEnabled2() {
        return false;
    }

    @Override
    public void allowAppUninstallation(boolean value) {
    }

    @Override
    public boolean isSettingsChangesAllowed() {
        return false;
    }

    @Override
    public void setBluetoothTethering(boolean value) {
    }

    @Override
    public void allowSdCardWrite(boolean value) {
    }

    @Override
    public void setBluetoothState(boolean value) {
    }

    @Override
    public void allowAndroidBeam(boolean value) {
    }

    @Override
    public void allowSBeam(boolean value) {
    }

    @Override
    public boolean isPowerOffAllowed() {
        return false;
    }

    @Override
    public void setGpsStateChangeAllowed(boolean value) {
    }

    @Override
    public boolean isAudioRecordAllowed() {
        return false;
    }

    @Override
    public boolean isTetheringEnabled2() {
        return false;
    }

    @Override
    public boolean isVpnAllowed2() {
        return false;
    }

    @Override
    public void setMicrophoneState(boolean value) {
    }

    @Override
    public boolean isMultiWindowAllowed() {
        return false;
    }

    @Override
    public void setTethering(boolean value) {
    }

    @Override
    public boolean isClipboardShareAllowed2() {
        return false;
    }

    @Override
    public void allowSafeMode(boolean value) {
    }

    @Override
    public void allowSettingsChanges(boolean value) {
    }

    @Override
    public void allowAppInstallation(boolean value) {
    }

    @Override
    public boolean isCameraEnabled() {
        return false;
    }

    @Override
    public boolean isUsbDebuggingEnabled2() {
        return false;
    }

    @Override
    public void allowPowerOff(boolean value) {
    }

    @Override
    public boolean isGpsStateChangeAllowed() {
        return false;
    }

    @Override
    public void allowVideoRecord(boolean value) {
    }
}
