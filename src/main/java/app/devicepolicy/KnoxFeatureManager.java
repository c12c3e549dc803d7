/*
 * Applies and reads device restrictions through the Knox policy objects passed in, and implements
 * DevicePolicyState on top of them. Every policy method first writes a debug tag, then calls
 * isOemLicenseActive, which reads the OEM license state from SettingsStorage on each call. With no
 * active license, setters do nothing and getters return true, so the feature reads as
 * unrestricted. With an active license, the call goes to KioskMode, LocationPolicy,
 * RestrictionPolicy or ApplicationPolicy, and any RuntimeException is rethrown as PolicyException
 * with the original attached as its cause.
 */
package app.devicepolicy;

import app.core2.AppLogger;
import app.device.policy.DevicePolicyState;
import app.remote.PolicyException;
import app.settings.SettingsStorage;

import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.location.LocationPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;

/**
 * Class contains methods for configuration of Samsung Knox features
 */
public class KnoxFeatureManager implements DevicePolicyState {

    /**
     * Used only for setting and reading whether multi-window mode is allowed.
     */
    private final KioskMode kioskMode;
    /**
     * Covers the gps and network provider states, starting GPS, and whether GPS state changes are
     * allowed.
     */
    private final LocationPolicy locationPolicy;
    /**
     * Receives most calls in this class: nearly every setter and getter delegates to it.
     */
    private final RestrictionPolicy restrictionPolicy;
    /**
     * Used only for the install and uninstall modes, which it holds as integers rather than
     * booleans, so the methods here convert between the two.
     */
    private final ApplicationPolicy applicationPolicy;
    /**
     * Written at the start of every policy method and again whenever the license check fails, so
     * skipped calls can be seen in debug logs.
     */
    private final AppLogger logger;
    /**
     * Read only for the OEM license state. isOemLicenseActive queries it on every call and nothing
     * is cached, so a change in the license takes effect on the next call.
     */
    private final SettingsStorage licenseManager;

    /**
     * No argument is checked. A null policy object throws NullPointerException inside a try block
     * and comes out wrapped as PolicyException. A null logger or storage fails before any try
     * block and is not wrapped.
     */
    public KnoxFeatureManager(
            KioskMode kioskMode,
            LocationPolicy locationPolicy,
            RestrictionPolicy restrictionPolicy,
            ApplicationPolicy applicationPolicy,
            AppLogger logger,
            SettingsStorage licenseManager
    ) {
        this.kioskMode = kioskMode;
        this.locationPolicy = locationPolicy;
        this.restrictionPolicy = restrictionPolicy;
        this.applicationPolicy = applicationPolicy;
        this.logger = logger;
        this.licenseManager = licenseManager;
    }

    /**
     * This is the pattern for every void method here. Without an active license the request is
     * dropped: nothing is thrown and nothing is returned, so the caller cannot tell a skipped call
     * from an applied one.
     */
    @Override
    public void setClipboardEnabled(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][setClipboardEnabled]");

        if (isOemLicenseActive()) {
            try {
                // Only RuntimeException is caught. Errors and anything not thrown by this call
                // pass through unchanged.
                restrictionPolicy.setClipboardEnabled(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("setClipboardEnabled failed", e);
            }
        }
    }

    /**
     * This is the pattern for every boolean getter here. Without an active license it returns
     * true, so callers see the feature as allowed rather than as unknown. It passes false as the
     * argument to the restriction query.
     */
    @Override
    public boolean isMicrophoneEnabled() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][getMicrophoneState]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isMicrophoneEnabled(false);
            } catch (RuntimeException e) {
                throw new PolicyException("Camera state policy failed", e);
            }
        } else {
            // Reached only when the license check failed; isOemLicenseActive has already logged
            // that.
            return true;
        }
    }

    @Override
    public boolean isClipboardAllowed2() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isClipboardAllowed]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isClipboardAllowed(false);
            } catch (RuntimeException e) {
                throw new PolicyException("isClipboardAllowed( failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Turns on the gps provider and then the network provider, in that order. If the first call
     * throws, the second never runs and the caller gets one PolicyException for the pair.
     */
    @Override
    public void enableLocationProviders() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][enableLocationProviders]");

        if (isOemLicenseActive()) {
            try {
                locationPolicy.setLocationProviderState("gps", true);
                locationPolicy.setLocationProviderState("network", true);
            } catch (RuntimeException e) {
                throw new PolicyException("startGps policy failed", e);
            }
        }
    }

    /**
     * Reports whether GPS is currently on, not whether changing it is allowed;
     * isGpsStateChangeAllowed answers that.
     */
    @Override
    public boolean isGpsOn() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isGpsOn]");

        if (isOemLicenseActive()) {
            try {
                return locationPolicy.isGPSOn();
            } catch (RuntimeException e) {
                throw new PolicyException("isGpsOn policy failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Passes the flag unchanged to the restriction policy; isNonMarketAppAllowed2 queries the same
     * object.
     */
    @Override
    public void allowNonMarketApps(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowAllowNonMarketApps]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.setAllowNonMarketApps(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("allowAllowNonMarketApps failed", e);
            }
        }
    }

    /**
     * Passes the flag unchanged; isUsbHostStorageAllowed2 reads from the same restriction policy.
     */
    @Override
    public void allowUsbHostStorage(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowUsbHostStorage]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowUsbHostStorage(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("allowUsbHostStorage failed", e);
            }
        }
    }

    /**
     * Queries the same restriction policy that allowVideoRecord writes to; without a license it
     * reports true.
     */
    @Override
    public boolean isVideoRecordAllowed() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isVideoRecordAllowed]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isVideoRecordAllowed();
            } catch (RuntimeException e) {
                throw new PolicyException("isVideoRecordAllowed failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Passes the flag unchanged; isClipboardShareAllowed2 queries the same restriction policy.
     */
    @Override
    public void allowClipboardShare(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowClipboardShare]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowClipboardShare(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("allowClipboardShare failed", e);
            }
        }
    }

    /**
     * Passes the flag unchanged; isOtaUpgradeAllowed reads the matching setting from the same
     * object.
     */
    @Override
    public void allowOtaUpgrade(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowOTAUpgrade]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowOTAUpgrade(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("allowOTAUpgrade failed", e);
            }
        }
    }

    /**
     * Calls allowWiFi on the restriction policy; isWifiEnabled reads Wi-Fi state from the same
     * object.
     */
    @Override
    public void allowWifi(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][setWiFiState]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowWiFi(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("Camera state policy failed", e);
            }
        }
    }

    /**
     * Passes the flag unchanged; isVpnAllowed2 queries the same restriction policy.
     */
    @Override
    public void allowVpn(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowVpn]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowVpn(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("allowVpn failed", e);
            }
        }
    }

    /**
     * Passes the flag unchanged; isUsbDebuggingEnabled2 reads the same restriction policy.
     */
    @Override
    public void setUsbDebuggingEnabled(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][setUsbDebuggingEnabled]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.setUsbDebuggingEnabled(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("setUsbDebuggingEnabled failed", e);
            }
        }
    }

    /**
     * Passes the flag unchanged; isCameraEnabled reads camera state from the same restriction
     * policy.
     */
    @Override
    public void setCameraState(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][setCameraState]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.setCameraState(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("Camera state policy failed", e);
            }
        }
    }

    /**
     * Reads Bluetooth tethering only; setTethering and isTetheringEnabled2 handle the general
     * tethering setting separately.
     */
    @Override
    public boolean isBluetoothTetheringEnabled2() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isBluetoothTetheringEnabled(]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isBluetoothTetheringEnabled();
            } catch (RuntimeException e) {
                throw new PolicyException("isBluetoothTetheringEnabled( failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Passes false to the restriction query, as the other state getters that take an argument do.
     */
    @Override
    public boolean isBluetoothEnabled() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][getBluetoothState]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isBluetoothEnabled(false);
            } catch (RuntimeException e) {
                throw new PolicyException("Camera state policy failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Without a license it reports true, like the other getters, even though no query is made.
     */
    @Override
    public boolean isUsbHostStorageAllowed2() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isUsbHostStorageAllowed]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isUsbHostStorageAllowed();
            } catch (RuntimeException e) {
                throw new PolicyException("isUsbHostStorageAllowed( failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Passes the flag unchanged; isAudioRecordAllowed queries the same restriction policy.
     */
    @Override
    public void allowAudioRecord(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowAudioRecord]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowAudioRecord(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("allowAudioRecord failed", e);
            }
        }
    }

    /**
     * Reads Wi-Fi tethering only; setWifiTethering writes the same setting.
     */
    @Override
    public boolean isWifiTetheringEnabled2() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isWifiTetheringEnabled]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isWifiTetheringEnabled();
            } catch (RuntimeException e) {
                throw new PolicyException("isWifiTetheringEnabled( failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Reads from the same restriction policy that allowNonMarketApps writes to.
     */
    @Override
    public boolean isNonMarketAppAllowed2() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isNonMarketAppAllowed(]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isNonMarketAppAllowed();
            } catch (RuntimeException e) {
                throw new PolicyException("isNonMarketAppAllowed( failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Reads the setting that allowSdCardWrite writes through the same restriction policy.
     */
    @Override
    public boolean isSdCardWriteAllowed() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isSDCardWriteAllowed]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isSDCardWriteAllowed();
            } catch (RuntimeException e) {
                throw new PolicyException("isSDCardWriteAllowed failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Reads the setting that allowOtaUpgrade writes through the same restriction policy.
     */
    @Override
    public boolean isOtaUpgradeAllowed() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isOTAUpgradeAllowed]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isOTAUpgradeAllowed();
            } catch (RuntimeException e) {
                throw new PolicyException("isOTAUpgradeAllowed( failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Goes to KioskMode rather than the restriction policy, so a failure here comes from a
     * different Knox object than most of the setters.
     */
    @Override
    public void allowMultiWindow(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowMultiWindow]");

        if (isOemLicenseActive()) {
            try {
                kioskMode.allowMultiWindowMode(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("allowMultiWindow state policy failed", e);
            }
        }
    }

    /**
     * Passes the flag unchanged; isBackgroundDataEnabled2 reads the same restriction policy.
     */
    @Override
    public void setBackgroundData(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][setBackgroundData]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.setBackgroundData(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("setBackgroundData failed", e);
            }
        }
    }

    /**
     * The flag goes unchanged to startGPS on the location policy. This changes GPS itself, while
     * setGpsStateChangeAllowed governs whether it may be changed.
     */
    @Override
    public void startGps(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][startGps]");

        if (isOemLicenseActive()) {
            try {
                locationPolicy.startGPS(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("startGps policy failed", e);
            }
        }
    }

    /**
     * Queries the restriction policy that allowAndroidBeam writes to.
     */
    @Override
    public boolean isAndroidBeamAllowed() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isAndroidBeamAllowed]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isAndroidBeamAllowed();
            } catch (RuntimeException e) {
                throw new PolicyException("isAndroidBeamAllowed failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Unlike most getters it has no else branch: the return after the if block handles the
     * unlicensed case with the same true result.
     */
    @Override
    public boolean isAppInstallationAllowed() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isAllowAppInstallation]");

        if (isOemLicenseActive()) {
            // The comparison is exact, so any mode other than the allowing one makes this false,
            // not only the forbidding one. Example: allowAppInstallation(true) stores 1, so this
            // then returns true.
            try {
                // mode 1 allows installation, 0 forbids it
                return applicationPolicy.getApplicationInstallationMode() == 1;
            } catch (RuntimeException e) {
                throw new PolicyException("isUsbHostStorageAllowed( failed", e);
            }
        }
        // Reached only without a license, since the licensed path always returns or throws inside
        // the try block.
        return true;
    }

    /**
     * Both checks must pass. Because of &&, firmware recovery is queried only when factory reset
     * is allowed. Example: reset true and recovery false gives false; reset false gives false
     * without the second query.
     */
    @Override
    public boolean isFactoryResetAllowed() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isFactoryResetAllowed]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isFactoryResetAllowed() &&
                        restrictionPolicy.isFirmwareRecoveryAllowed(false);
            } catch (RuntimeException re) {
                throw new PolicyException("isFactoryResetAllowed failed", re);
            } catch (Error e) {
                throw new PolicyException(
                        String.format("isFactoryResetAllowed failed with error %s", e.getMessage()));
            }

        } else {
            return true;
        }
    }

    /**
     * It has the same shape as isAppInstallationAllowed but reads the uninstallation mode. A mode
     * other than the allowing one reads as not allowed.
     */
    @Override
    public boolean isAppUninstallationAllowed() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isAllowAppUninstallation]");

        if (isOemLicenseActive()) {
            try {
                // mode 1 allows uninstallation, 0 forbids it
                return applicationPolicy.getApplicationUninstallationMode() == 1;
            } catch (RuntimeException e) {
                throw new PolicyException("isUsbHostStorageAllowed failed", e);
            }
        }
        // Reached only when the license check fails.
        return true;
    }

    @Override
    public boolean isSBeamAllowed2() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isSBeamAllowed]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isSBeamAllowed();
            } catch (RuntimeException e) {
                throw new PolicyException("isSBeamAllowed( failed", e);
            }
        } else {
            return true;
        }
    }

    @Override
    public boolean isSafeModeAllowed() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isAllowSafeMode]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isSafeModeAllowed();
            } catch (RuntimeException e) {
                throw new PolicyException("isAllowSafeMode failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Writes one flag to both factory reset and firmware recovery, matching isFactoryResetAllowed,
     * which requires both. If the second call throws, the first setting has already been applied
     * and is not undone.
     */
    @Override
    public void allowFactoryReset(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowFactoryReset]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowFactoryReset(enabled);
                restrictionPolicy.allowFirmwareRecovery(enabled);
            } catch (RuntimeException re) {
                throw new PolicyException("allowFactoryReset failed", re);
            } catch (NoSuchMethodError e) {
                throw new PolicyException(
                        String.format("allowFactoryReset failed with error %s", e.getMessage()));
            }
        }
    }

    /**
     * Passes false to the query, like the other state getters; without a license it reports true.
     */
    @Override
    public boolean isWifiEnabled() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][getWiFiState]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isWiFiEnabled(false);
            } catch (RuntimeException e) {
                throw new PolicyException("Camera state policy failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Passes the flag unchanged; isWifiTetheringEnabled2 reads the same restriction policy.
     */
    @Override
    public void setWifiTethering(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][setWifiTethering]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.setWifiTethering(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("setWifiTethering failed", e);
            }
        }
    }

    /**
     * Reads the setting that setBackgroundData writes through the same restriction policy.
     */
    @Override
    public boolean isBackgroundDataEnabled2() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isBackgroundDataEnabled]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isBackgroundDataEnabled();
            } catch (RuntimeException re) {
                throw new PolicyException("isBackgroundDataEnabled( failed", re);
            }
        } else {
            return true;
        }
    }

    /**
     * Maps the flag to the integer mode: true gives 1 and false gives 0.
     * isAppUninstallationAllowed compares the stored mode with 1 when reading back.
     */
    @Override
    public void allowAppUninstallation(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowAppUninstallation]");

        if (isOemLicenseActive()) {
            try {
                applicationPolicy.setApplicationUninstallationMode(enabled ? 1 : 0);
            } catch (RuntimeException e) {
                throw new PolicyException("allowUsbHostStorage failed", e);
            }
        }
    }

    /**
     * Passes false to the query; allowSettingsChanges writes the matching setting.
     */
    @Override
    public boolean isSettingsChangesAllowed() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isSettingsChangesAllowed]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isSettingsChangesAllowed(false);
            } catch (RuntimeException e) {
                throw new PolicyException("isSettingsChangesAllowed failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Passes the flag unchanged; isBluetoothTetheringEnabled2 reads the same restriction policy.
     */
    @Override
    public void setBluetoothTethering(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][setBluetoothTethering]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.setBluetoothTethering(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("setBluetoothTethering failed", e);
            }
        }
    }

    /**
     * Passes the flag unchanged; isSdCardWriteAllowed reads the same restriction policy.
     */
    @Override
    public void allowSdCardWrite(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowSDCardWrite]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowSDCardWrite(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("allowSDCardWrite failed", e);
            }
        }
    }

    /**
     * Calls allowBluetooth, so it governs whether Bluetooth is allowed rather than turning it on
     * or off; isBluetoothEnabled reads the state back.
     */
    @Override
    public void setBluetoothState(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][setBluetoothState]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowBluetooth(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("Camera state policy failed", e);
            }
        }
    }

    /**
     * Passes the flag unchanged; isAndroidBeamAllowed queries the same restriction policy.
     */
    @Override
    public void allowAndroidBeam(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowAndroidBeam]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowAndroidBeam(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("allowAndroidBeam failed", e);
            }
        }
    }

    /**
     * License gate checked by every policy method before it touches Knox. It is protected, so a
     * subclass can override it to change when calls go through. It logs only the negative outcome.
     */
    protected boolean isOemLicenseActive() {
        // state 2 means the OEM license is active
        boolean result = licenseManager.getOemLicenseState() == 2;

        // Logging only when the check fails keeps the licensed path to the caller's single debug
        // line.
        if (!result) {
            logger.logDebug("[FeatureManagerMdm4][hasOemLicense] OEM license is not active.");
        }

        return result;
    }

    /**
     * Passes the flag unchanged; isSBeamAllowed2 queries the same restriction policy.
     */
    @Override
    public void allowSBeam(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowSBeam]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowSBeam(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("allowSBeam failed", e);
            }
        }
    }

    /**
     * Reads the setting that allowPowerOff writes through the same restriction policy.
     */
    @Override
    public boolean isPowerOffAllowed() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isPowerOffAllowed]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isPowerOffAllowed();
            } catch (RuntimeException re) {
                throw new PolicyException("isPowerOffAllowed failed", re);
            }
        } else {
            return true;
        }
    }

    /**
     * Controls whether GPS state may be changed, separately from startGps, which switches GPS
     * itself; isGpsStateChangeAllowed reads it back.
     */
    @Override
    public void setGpsStateChangeAllowed(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][setGPSStateChangeAllowed]");

        if (isOemLicenseActive()) {
            try {
                locationPolicy.setGPSStateChangeAllowed(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("setGPSStateChangeAllowed failed", e);
            }
        }
    }

    /**
     * Reads the setting that allowAudioRecord writes; without a license it reports true.
     */
    @Override
    public boolean isAudioRecordAllowed() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isAudioRecordAllowed]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isAudioRecordAllowed();
            } catch (RuntimeException e) {
                throw new PolicyException("isAudioRecordAllowed failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * General tethering state, written by setTethering; the Wi-Fi and Bluetooth tethering getters
     * are separate.
     */
    @Override
    public boolean isTetheringEnabled2() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isTetheringEnabled(]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isTetheringEnabled();
            } catch (RuntimeException e) {
                throw new PolicyException("isTetheringEnabled( failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Reads the setting that allowVpn writes through the same restriction policy.
     */
    @Override
    public boolean isVpnAllowed2() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isVpnAllowed(]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isVpnAllowed();
            } catch (RuntimeException e) {
                throw new PolicyException("isVpnAllowed( failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Passes the flag unchanged; isMicrophoneEnabled reads the same restriction policy.
     */
    @Override
    public void setMicrophoneState(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][setMicrophoneState]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.setMicrophoneState(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("Camera state policy failed", e);
            }
        }
    }

    /**
     * Reads from KioskMode, the same object allowMultiWindow writes to, not from the restriction
     * policy.
     */
    @Override
    public boolean isMultiWindowAllowed() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isAllowMultiWindow]");

        if (isOemLicenseActive()) {
            try {
                return kioskMode.isMultiWindowModeAllowed();
            } catch (RuntimeException e) {
                throw new PolicyException("allowMultiWindow state policy failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Passes the flag unchanged; isTetheringEnabled2 reads the same setting.
     */
    @Override
    public void setTethering(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][setTethering]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.setTethering(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("setTethering failed", e);
            }
        }
    }

    /**
     * Reads the setting that allowClipboardShare writes; isClipboardAllowed2 reads a different
     * clipboard setting.
     */
    @Override
    public boolean isClipboardShareAllowed2() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isClipboardShareAllowed]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isClipboardShareAllowed();
            } catch (RuntimeException e) {
                throw new PolicyException("isClipboardShareAllowed( failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Passes the flag unchanged; isSafeModeAllowed reads the same restriction policy.
     */
    @Override
    public void allowSafeMode(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowSafeMode]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowSafeMode(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("allowSafeMode failed", e);
            }
        }
    }

    /**
     * Passes the flag unchanged; isSettingsChangesAllowed reads it back with false as the
     * argument.
     */
    @Override
    public void allowSettingsChanges(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowSettingsChanges]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowSettingsChanges(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("allowSettingsChanges failed", e);
            }
        }
    }

    /**
     * Maps true to 1 and false to 0; isAppInstallationAllowed compares the stored mode with 1.
     */
    @Override
    public void allowAppInstallation(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowAppInstallation]");

        if (isOemLicenseActive()) {
            try {
                applicationPolicy.setApplicationInstallationMode(enabled ? 1 : 0);
            } catch (RuntimeException e) {
                throw new PolicyException("allowUsbHostStorage failed", e);
            }
        }
    }

    /**
     * Passes false to the query; setCameraState writes the matching setting.
     */
    @Override
    public boolean isCameraEnabled() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][getCameraState]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isCameraEnabled(false);
            } catch (RuntimeException e) {
                throw new PolicyException("Camera state policy failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Reads the setting that setUsbDebuggingEnabled writes through the same restriction policy.
     */
    @Override
    public boolean isUsbDebuggingEnabled2() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isUsbDebuggingEnabled]");

        if (isOemLicenseActive()) {
            try {
                return restrictionPolicy.isUsbDebuggingEnabled();
            } catch (RuntimeException e) {
                throw new PolicyException("isUsbDebuggingEnabled( failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Passes the flag unchanged; isPowerOffAllowed reads the same restriction policy.
     */
    @Override
    public void allowPowerOff(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowPowerOff]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowPowerOff(enabled);
            } catch (RuntimeException re) {
                throw new PolicyException("allowPowerOff failed", re);
            }
        }
    }

    /**
     * Reads from the location policy that setGpsStateChangeAllowed writes; without a license it
     * reports true.
     */
    @Override
    public boolean isGpsStateChangeAllowed() throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][isGPSStateChangeAllowed]");

        if (isOemLicenseActive()) {
            try {
                return locationPolicy.isGPSStateChangeAllowed();
            } catch (RuntimeException e) {
                throw new PolicyException("isGPSStateChangeAllowed failed", e);
            }
        } else {
            return true;
        }
    }

    /**
     * Passes the flag unchanged; isVideoRecordAllowed reads it back from the same restriction
     * policy.
     */
    @Override
    public void allowVideoRecord(boolean enabled) throws PolicyException {
        logger.logDebug("[FeatureManagerMdm4][allowVideoRecord]");

        if (isOemLicenseActive()) {
            try {
                restrictionPolicy.allowVideoRecord(enabled);
            } catch (RuntimeException e) {
                throw new PolicyException("allowVideoRecord failed", e);
            }
        }
    }
}
