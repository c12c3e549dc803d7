/*
 * Declares a device-policy contract made of boolean queries and single-boolean setters for
 * features such as Wi-Fi, camera, tethering, app installation and factory reset, plus one
 * argument-free call, enableLocationProviders. How each flag is read or applied is left to the
 * implementing class. Every method may throw the checked PolicyException, so callers must handle
 * failure on reads as well as writes. The interface does not tie any setter to a query, so callers
 * choose which query to read back after a write.
 */
package app.device.policy;

import app.remote.PolicyException;

/**
 * Boolean policy flags with their getters and setters.
 */
public interface DevicePolicyState {

    void setClipboardEnabled(boolean enabled) throws PolicyException;

    boolean isMicrophoneEnabled() throws PolicyException;

    /**
     * Several queries carry a trailing 2 in their names; they are separate members that
     * implementers must provide and callers must call under exactly those names.
     */
    boolean isClipboardAllowed2() throws PolicyException;

    /**
     * The only member with neither a boolean argument nor a boolean result, so it offers no way to
     * pass a false value.
     */
    void enableLocationProviders() throws PolicyException;

    boolean isGpsOn() throws PolicyException;

    void allowNonMarketApps(boolean enabled) throws PolicyException;

    void allowUsbHostStorage(boolean enabled) throws PolicyException;

    boolean isVideoRecordAllowed() throws PolicyException;

    void allowClipboardShare(boolean enabled) throws PolicyException;

    void allowOtaUpgrade(boolean enabled) throws PolicyException;

    void allowWifi(boolean enabled) throws PolicyException;

    void allowVpn(boolean enabled) throws PolicyException;

    void setUsbDebuggingEnabled(boolean enabled) throws PolicyException;

    void setCameraState(boolean enabled) throws PolicyException;

    boolean isBluetoothTetheringEnabled2() throws PolicyException;

    boolean isBluetoothEnabled() throws PolicyException;

    boolean isUsbHostStorageAllowed2() throws PolicyException;

    void allowAudioRecord(boolean enabled) throws PolicyException;

    boolean isWifiTetheringEnabled2() throws PolicyException;

    boolean isNonMarketAppAllowed2() throws PolicyException;

    boolean isSdCardWriteAllowed() throws PolicyException;

    boolean isOtaUpgradeAllowed() throws PolicyException;

    void allowMultiWindow(boolean enabled) throws PolicyException;

    void setBackgroundData(boolean enabled) throws PolicyException;

    void startGps(boolean enabled) throws PolicyException;

    boolean isAndroidBeamAllowed() throws PolicyException;

    boolean isAppInstallationAllowed() throws PolicyException;

    boolean isFactoryResetAllowed() throws PolicyException;

    boolean isAppUninstallationAllowed() throws PolicyException;

    boolean isSBeamAllowed2() throws PolicyException;

    boolean isSafeModeAllowed() throws PolicyException;

    void allowFactoryReset(boolean enabled) throws PolicyException;

    boolean isWifiEnabled() throws PolicyException;

    void setWifiTethering(boolean enabled) throws PolicyException;

    boolean isBackgroundDataEnabled2() throws PolicyException;

    void allowAppUninstallation(boolean enabled) throws PolicyException;

    boolean isSettingsChangesAllowed() throws PolicyException;

    void setBluetoothTethering(boolean enabled) throws PolicyException;

    void allowSdCardWrite(boolean enabled) throws PolicyException;

    void setBluetoothState(boolean enabled) throws PolicyException;

    void allowAndroidBeam(boolean enabled) throws PolicyException;

    void allowSBeam(boolean enabled) throws PolicyException;

    boolean isPowerOffAllowed() throws PolicyException;

    void setGpsStateChangeAllowed(boolean enabled) throws PolicyException;

    boolean isAudioRecordAllowed() throws PolicyException;

    boolean isTetheringEnabled2() throws PolicyException;

    boolean isVpnAllowed2() throws PolicyException;

    void setMicrophoneState(boolean enabled) throws PolicyException;

    boolean isMultiWindowAllowed() throws PolicyException;

    void setTethering(boolean enabled) throws PolicyException;

    boolean isClipboardShareAllowed2() throws PolicyException;

    void allowSafeMode(boolean enabled) throws PolicyException;

    void allowSettingsChanges(boolean enabled) throws PolicyException;

    void allowAppInstallation(boolean enabled) throws PolicyException;

    /**
     * Queries such as this one report a state, while allow- and set-prefixed members take the new
     * value; whether a read reflects the last write depends on the implementation.
     */
    boolean isCameraEnabled() throws PolicyException;

    boolean isUsbDebuggingEnabled2() throws PolicyException;

    void allowPowerOff(boolean enabled) throws PolicyException;

    boolean isGpsStateChangeAllowed() throws PolicyException;

    void allowVideoRecord(boolean enabled) throws PolicyException;
}
