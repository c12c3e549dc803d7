// Stand-in for Samsung Knox's RestrictionPolicy (Samsung Knox SDK, not served). Only the called
// members; every restriction is a flag kept in memory, allowed until it is turned off.
package com.samsung.android.knox.restriction;

import java.util.HashMap;
import java.util.Map;

public class RestrictionPolicy {
    private final Map<String, Boolean> allowed = new HashMap<>();

    private synchronized boolean set(String key, boolean value) {
        allowed.put(key, value);
        return true;
    }

    private synchronized boolean get(String key) {
        Boolean value = allowed.get(key);
        return value == null || value;
    }

    public boolean setClipboardEnabled(boolean enabled) {
        return set("Clipboard", enabled);
    }

    public boolean isClipboardAllowed(boolean showMessage) {
        return get("Clipboard");
    }

    public boolean setMicrophoneState(boolean enabled) {
        return set("Microphone", enabled);
    }

    public boolean isMicrophoneEnabled(boolean showMessage) {
        return get("Microphone");
    }

    public boolean setAllowNonMarketApps(boolean enabled) {
        return set("NonMarketApps", enabled);
    }

    public boolean isNonMarketAppAllowed() {
        return get("NonMarketApps");
    }

    public boolean allowUsbHostStorage(boolean enabled) {
        return set("UsbHostStorage", enabled);
    }

    public boolean isUsbHostStorageAllowed() {
        return get("UsbHostStorage");
    }

    public boolean allowVideoRecord(boolean enabled) {
        return set("VideoRecord", enabled);
    }

    public boolean isVideoRecordAllowed() {
        return get("VideoRecord");
    }

    public boolean allowClipboardShare(boolean enabled) {
        return set("ClipboardShare", enabled);
    }

    public boolean isClipboardShareAllowed() {
        return get("ClipboardShare");
    }

    public boolean allowOTAUpgrade(boolean enabled) {
        return set("OTAUpgrade", enabled);
    }

    public boolean isOTAUpgradeAllowed() {
        return get("OTAUpgrade");
    }

    public boolean allowWiFi(boolean enabled) {
        return set("WiFi", enabled);
    }

    public boolean isWiFiEnabled(boolean showMessage) {
        return get("WiFi");
    }

    public boolean allowVpn(boolean enabled) {
        return set("Vpn", enabled);
    }

    public boolean isVpnAllowed() {
        return get("Vpn");
    }

    public boolean setUsbDebuggingEnabled(boolean enabled) {
        return set("UsbDebugging", enabled);
    }

    public boolean isUsbDebuggingEnabled() {
        return get("UsbDebugging");
    }

    public boolean setCameraState(boolean enabled) {
        return set("Camera", enabled);
    }

    public boolean isCameraEnabled(boolean showMessage) {
        return get("Camera");
    }

    public boolean setBluetoothTethering(boolean enabled) {
        return set("BluetoothTethering", enabled);
    }

    public boolean isBluetoothTetheringEnabled() {
        return get("BluetoothTethering");
    }

    public boolean allowBluetooth(boolean enabled) {
        return set("Bluetooth", enabled);
    }

    public boolean isBluetoothEnabled(boolean showMessage) {
        return get("Bluetooth");
    }

    public boolean allowAudioRecord(boolean enabled) {
        return set("AudioRecord", enabled);
    }

    public boolean isAudioRecordAllowed() {
        return get("AudioRecord");
    }

    public boolean setWifiTethering(boolean enabled) {
        return set("WifiTethering", enabled);
    }

    public boolean isWifiTetheringEnabled() {
        return get("WifiTethering");
    }

    public boolean allowSDCardWrite(boolean enabled) {
        return set("SDCardWrite", enabled);
    }

    public boolean isSDCardWriteAllowed() {
        return get("SDCardWrite");
    }

    public boolean setBackgroundData(boolean enabled) {
        return set("BackgroundData", enabled);
    }

    public boolean isBackgroundDataEnabled() {
        return get("BackgroundData");
    }

    public boolean allowAndroidBeam(boolean enabled) {
        return set("AndroidBeam", enabled);
    }

    public boolean isAndroidBeamAllowed() {
        return get("AndroidBeam");
    }

    public boolean allowFactoryReset(boolean enabled) {
        return set("FactoryReset", enabled);
    }

    public boolean isFactoryResetAllowed() {
        return get("FactoryReset");
    }

    public boolean allowFirmwareRecovery(boolean enabled) {
        return set("FirmwareRecovery", enabled);
    }

    public boolean isFirmwareRecoveryAllowed(boolean showMessage) {
        return get("FirmwareRecovery");
    }

    public boolean allowSBeam(boolean enabled) {
        return set("SBeam", enabled);
    }

    public boolean isSBeamAllowed() {
        return get("SBeam");
    }

    public boolean allowSafeMode(boolean enabled) {
        return set("SafeMode", enabled);
    }

    public boolean isSafeModeAllowed() {
        return get("SafeMode");
    }

    public boolean allowSettingsChanges(boolean enabled) {
        return set("SettingsChanges", enabled);
    }

    public boolean isSettingsChangesAllowed(boolean showMessage) {
        return get("SettingsChanges");
    }

    public boolean allowPowerOff(boolean enabled) {
        return set("PowerOff", enabled);
    }

    public boolean isPowerOffAllowed() {
        return get("PowerOff");
    }

    public boolean setTethering(boolean enabled) {
        return set("Tethering", enabled);
    }

    public boolean isTetheringEnabled() {
        return get("Tethering");
    }
}
