/*
 * Answers and applies device restriction queries for the DevicePolicyState contract by forwarding
 * them to the LG MDM manager, naming the same admin component in every call. Getters read the
 * current policy from the manager and setters write it. Nothing is cached here, so each mapped
 * call reaches the manager. Some methods first ask the DevicePolicyController whether the admin is
 * active; when it is not, they report false or return without writing. The rest call the manager
 * directly. Features with no mapped call report false and their setters do nothing, so setting
 * then reading them never round-trips.
 */
package calvolio;

import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import app.device.policy.DevicePolicyState;

import android.content.ComponentName;

import com.lge.mdm.LGMDMManager;

import java.util.Collections;

public class LgFeatureManager implements DevicePolicyState {

	private final AppLogger logger;
	/**
	 * Consulted before the gated reads and writes; its isAdminActive2 result decides whether the
	 * manager is touched at all.
	 */
	private final DevicePolicyController deviceCheck;
	private final ComponentName adminComponent;
	/**
	 * Fetched once in the constructor and reused for the whole lifetime of this object.
	 */
	private final LGMDMManager mdmManager;

	public LgFeatureManager(AppLogger logger, ComponentName adminComponent, DevicePolicyController deviceCheck) {
		this.logger = logger;
		this.adminComponent = adminComponent;
		this.deviceCheck = deviceCheck;
		this.mdmManager = LGMDMManager.getInstance();
	}

	@Override
	public boolean isAppInstallationAllowed() {
		// Read with no admin check; install and uninstall permissions are plain pass-throughs in
		// both directions.
		return this.mdmManager.getAllowInstallApplication(this.adminComponent);
	}

	@Override
	public boolean isAppUninstallationAllowed() {
		return this.mdmManager.getAllowUninstallApplication(this.adminComponent);
	}

	/**
	 * Reports support unconditionally, without asking the manager or checking the admin state.
	 */
	public boolean isSupported() {
		return true;
	}

	@Override
	public boolean isWifiEnabled() {
		// Debug lines are written by only some getters and setters; they carry a fixed tag and no
		// values.
		logger.logDebug("[FeatureManagerLg20] getWiFiState");
		// The && short-circuits, so when the admin is inactive the manager is never queried and
		// the result is false.
		return this.deviceCheck.isAdminActive2() && this.mdmManager.getAllowWifi(this.adminComponent);
	}

	/**
	 * No manager call backs tethering: this reads false whatever setTethering was given, because
	 * setTethering stores nothing.
	 */
	@Override
	public boolean isTetheringEnabled2() {
		return false;
	}

	public boolean isScreenCaptureAllowed() {
		return false;
	}

	@Override
	public void setTethering(boolean enabled) { }

	public void setScreenCaptureAllowed(boolean enabled) { }

	public boolean isNfcAllowed() {
		return false;
	}

	@Override
	public boolean isSdCardWriteAllowed() {
		return false;
	}

	public boolean isDataRoamingAllowed() {
		return false;
	}

	@Override
	public boolean isVpnAllowed2() {
		logger.logDebug("[FeatureManagerLg20] isVpnAllowed");
		return this.deviceCheck.isAdminActive2() && this.mdmManager.getAllowVpn(this.adminComponent);
	}

	public boolean isMobileDataAllowed() {
		return false;
	}

	public void setNfcAllowed(boolean enabled) { }

	@Override
	public boolean isUsbHostStorageAllowed2() {
		return false;
	}

	@Override
	public void allowSdCardWrite(boolean enabled) { }

	public void setDataRoamingAllowed(boolean enabled) { }

	@Override
	public boolean isCameraEnabled() {
		// Reads the camera flag without an admin check, unlike the microphone getter.
		return this.mdmManager.getAllowCameraWithWhitelist(this.adminComponent);
	}

	@Override
	public boolean isUsbDebuggingEnabled2() {
		return this.mdmManager.getAllowUSBDebugging(this.adminComponent);
	}

	public void setMobileDataAllowed(boolean enabled) { }

	@Override
	public boolean isGpsStateChangeAllowed() {
		logger.logDebug("[FeatureManagerLg20] isGPSStateChangeAllowed");
		// The manager stores an enforce-on flag, so changes count as allowed only when enforcement
		// is off: enforce true gives false, enforce false gives true, provided the admin is
		// active.
		return this.deviceCheck.isAdminActive2() && !this.mdmManager.getEnforceGPSLocationEnabled(this.adminComponent);
	}

	@Override
	public void allowUsbHostStorage(boolean enabled) { }

	@Override
	public void setClipboardEnabled(boolean enabled) {
		// Written without an admin check, while isClipboardAllowed2 reports false whenever the
		// admin is inactive, so a value set here can read back as false.
		this.mdmManager.setAllowClipboard(this.adminComponent, enabled);
	}

	@Override
	public boolean isMicrophoneEnabled() {
		return this.deviceCheck.isAdminActive2() && this.mdmManager.getAllowMicrophone(this.adminComponent);
	}

	@Override
	public boolean isClipboardAllowed2() {
		return this.deviceCheck.isAdminActive2() && this.mdmManager.getAllowClipboard(this.adminComponent);
	}

	@Override
	public void enableLocationProviders() { }

	public boolean isSmsAllowed() {
		return false;
	}

	@Override
	public void allowNonMarketApps(boolean enabled) {
		// Sets unknown-source installation without the admin check that isNonMarketAppAllowed2
		// applies on read.
		this.mdmManager.setAllowUnknownSourceInstallation(this.adminComponent, enabled);
	}

	public void setSmsAllowed(boolean enabled) {
	}

	public boolean isAirplaneModeAllowed() { return false; }

	public void setAirplaneModeAllowed(boolean enabled) {
	}

	@Override
	public void allowSafeMode(boolean enabled) { }

	@Override
	public void allowWifi(boolean enabled) {
		// An inactive admin makes this a silent no-op, matching the gate in isWifiEnabled.
		if(!this.deviceCheck.isAdminActive2()) {
			return;
		}
		this.mdmManager.setAllowWifi(this.adminComponent, enabled);
	}

	@Override
	public void allowVpn(boolean enabled) {
		// Writes even when the admin is inactive; isVpnAllowed2 still reports false until the
		// admin becomes active.
		this.mdmManager.setAllowVpn(this.adminComponent, enabled);
	}

	@Override
	public void setUsbDebuggingEnabled(boolean enabled) {
		this.mdmManager.setAllowUSBDebugging(this.adminComponent, enabled);
	}

	@Override
	public void setCameraState(boolean enabled) {
		// No exception packages are passed: the whitelist argument is always an empty list.
		this.mdmManager.setAllowCameraWithWhitelist(this.adminComponent, enabled, Collections.emptyList());
	}

	@Override
	public boolean isSafeModeAllowed() {
		return false;
	}

	/**
	 * Any stored value other than 2, such as the 0 written by setBluetoothState(false), reads as
	 * disabled.
	 */
	@Override
	public boolean isBluetoothEnabled() {
		// the LG policy reports 2 when bluetooth is allowed
		return this.deviceCheck.isAdminActive2() && (this.mdmManager.getAllowBluetooth(this.adminComponent) == 2);
	}

	public boolean isBackupAllowed() {
		return false;
	}

	public void setBackupAllowed(boolean enabled) { }

	public boolean isAccountAdditionAllowed() {
		return false;
	}

	@Override
	public boolean isNonMarketAppAllowed2() {
		logger.logDebug("[FeatureManagerLg20] isNonMarketAppAllowed");
		return this.deviceCheck.isAdminActive2() && this.mdmManager.getAllowUnknownSourceInstallation(this.adminComponent);
	}

	public boolean isDeveloperOptionsAllowed() {
		return false;
	}

	public boolean isPlayStoreAllowed() {
		return false;
	}

	public void setAccountAdditionAllowed(boolean enabled) { }

	public void setDeveloperOptionsAllowed(boolean enabled) { }

	@Override
	public void startGps(boolean enabled) {
		// Turns GPS on or off directly with no admin check; isGpsOn does not read this state and
		// reports false.
		this.mdmManager.turnOnOffGPS(this.adminComponent, enabled);
	}

	@Override
	public boolean isAndroidBeamAllowed() {
		logger.logDebug("[FeatureManagerLg20] isAndroidBeamAllowed");
		return this.deviceCheck.isAdminActive2() && this.mdmManager.getAllowAndroidBeam(this.adminComponent);
	}

	@Override
	public boolean isFactoryResetAllowed() {
		return this.deviceCheck.isAdminActive2() && this.mdmManager.getAllowHardwareFactoryreset(this.adminComponent);
	}

	public boolean isBrowserAllowed() {
		return false;
	}

	@Override
	public void allowFactoryReset(boolean enabled) {
		logger.logDebug("[FeatureManagerLg20] allowFactoryReset");
		// Returns silently when the admin is inactive, so callers get no sign that the write was
		// skipped.
		if (!this.deviceCheck.isAdminActive2()) {
			return;
		}

		this.mdmManager.setAllowHardwareFactoryreset(adminComponent, enabled);
	}

	public void setPlayStoreAllowed(boolean enabled) { }

	@Override
	public void allowAppUninstallation(boolean enabled) {
		this.mdmManager.setAllowUninstallApplication(this.adminComponent, enabled);
	}

	public void setBrowserAllowed(boolean enabled) { }

	@Override
	public void setBluetoothState(boolean enabled) {
		if (!this.deviceCheck.isAdminActive2()) {
			return;
		}

		// Maps true to 2 and false to 0, the pair that isBluetoothEnabled reads back:
		// setBluetoothState(true) followed by isBluetoothEnabled() gives true while the admin is
		// active.
		this.mdmManager.setAllowBluetooth(this.adminComponent, enabled ? 2 : 0);
	}

	@Override
	public void allowAndroidBeam(boolean enabled) {
		this.mdmManager.setAllowAndroidBeam(this.adminComponent, enabled);
	}

	@Override
	public void setGpsStateChangeAllowed(boolean enabled) {
		logger.logDebug("[FeatureManagerLg20] setGPSStateChangeAllowed");
		if(!this.deviceCheck.isAdminActive2()) {
			return;
		}

		// Stored inverted to match the enforce flag: allowing changes (true) writes enforce=false,
		// and forbidding them writes enforce=true.
		this.mdmManager.setEnforceGPSLocationEnabled(this.adminComponent, !enabled);
	}

	@Override
	public void setMicrophoneState(boolean enabled) {
		if(!this.deviceCheck.isAdminActive2()) {
			return;
		}

		this.mdmManager.setAllowMicrophone(this.adminComponent, enabled);
	}

	@Override
	public void allowAppInstallation(boolean enabled) {
		this.mdmManager.setAllowInstallApplication(this.adminComponent, enabled);
	}

	// Features below have no LG MDM counterpart here: they report false and their setters do nothing.

	@Override
	public boolean isGpsOn() {
		return false;
	}

	@Override
	public boolean isVideoRecordAllowed() {
		return false;
	}

	@Override
	public void allowClipboardShare(boolean enabled) { }

	@Override
	public void allowOtaUpgrade(boolean enabled) { }

	@Override
	public boolean isBluetoothTetheringEnabled2() {
		return false;
	}

	@Override
	public void allowAudioRecord(boolean enabled) { }

	@Override
	public boolean isWifiTetheringEnabled2() {
		return false;
	}

	@Override
	public boolean isOtaUpgradeAllowed() {
		return false;
	}

	@Override
	public void allowMultiWindow(boolean enabled) { }

	@Override
	public void setBackgroundData(boolean enabled) { }

	@Override
	public boolean isSBeamAllowed2() {
		return false;
	}

	@Override
	public void setWifiTethering(boolean enabled) { }

	@Override
	public boolean isBackgroundDataEnabled2() {
		return false;
	}

	@Override
	public boolean isSettingsChangesAllowed() {
		return false;
	}

	@Override
	public void setBluetoothTethering(boolean enabled) { }

	@Override
	public void allowSBeam(boolean enabled) { }

	@Override
	public boolean isPowerOffAllowed() {
		return false;
	}

	@Override
	public boolean isAudioRecordAllowed() {
		return false;
	}

	@Override
	public boolean isMultiWindowAllowed() {
		return false;
	}

	@Override
	public boolean isClipboardShareAllowed2() {
		return false;
	}

	@Override
	public void allowSettingsChanges(boolean enabled) { }

	@Override
	public void allowPowerOff(boolean enabled) { }

	@Override
	public void allowVideoRecord(boolean enabled) { }
}
