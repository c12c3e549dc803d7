package calvolio;

import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import app.device.policy.DevicePolicyState;

import android.content.ComponentName;

import com.lge.mdm.LGMDMManager;

import java.util.Collections;

/**
 * DevicePolicyState backed by the LG MDM manager. Features it does not handle report false, and
 * their setters do nothing.
 */
public class LgFeatureManager implements DevicePolicyState {

	private final AppLogger logger;
	private final DevicePolicyController deviceCheck;
	private final ComponentName adminComponent;
	private final LGMDMManager mdmManager;

	public LgFeatureManager(AppLogger logger, ComponentName adminComponent, DevicePolicyController deviceCheck) {
		this.logger = logger;
		this.adminComponent = adminComponent;
		this.deviceCheck = deviceCheck;
		// The manager is fetched once here. Every call passes adminComponent.
		this.mdmManager = LGMDMManager.getInstance();
	}

	@Override
	public boolean isInstallApplicationAllowed() {
		// Not guarded by isAdminActive2, unlike the WiFi or VPN getters.
		return this.mdmManager.getAllowInstallApplication(this.adminComponent);
	}

	@Override
	public boolean isUninstallApplicationAllowed() {
		return this.mdmManager.getAllowUninstallApplication(this.adminComponent);
	}

	@Override
	public boolean isSupported() {
		// Always reports support, even when the admin is inactive.
		return true;
	}

	@Override
	public boolean getWiFiState() {
		logger.logDebug("[FeatureManagerLg20] getWiFiState");
		// Getters guarded this way report false when isAdminActive2 is false, without querying the
		// manager.
		return this.deviceCheck.isAdminActive2() && this.mdmManager.getAllowWifi(this.adminComponent);
	}

	@Override
	public boolean isTetheringAllowed() {
		return false;
	}

	@Override
	public boolean isScreenCaptureAllowed() {
		return false;
	}

	@Override
	public void setTetheringAllowed(boolean enabled) { }

	@Override
	public void setScreenCaptureAllowed(boolean enabled) { }

	@Override
	public boolean isNfcAllowed() {
		return false;
	}

	@Override
	public boolean isSdCardAllowed() {
		return false;
	}

	@Override
	public boolean isDataRoamingAllowed() {
		return false;
	}

	@Override
	public boolean isVpnAllowed() {
		logger.logDebug("[FeatureManagerLg20] isVpnAllowed");
		return this.deviceCheck.isAdminActive2() && this.mdmManager.getAllowVpn(this.adminComponent);
	}

	@Override
	public boolean isMobileDataAllowed() {
		return false;
	}

	@Override
	public void setNfcAllowed(boolean enabled) { }

	@Override
	public boolean isUsbMassStorageAllowed() {
		return false;
	}

	@Override
	public void setSdCardAllowed(boolean enabled) { }

	@Override
	public void setDataRoamingAllowed(boolean enabled) { }

	@Override
	public boolean isCameraAllowed() {
		// Reads the whitelist-based camera flag that setCameraAllowed writes.
		return this.mdmManager.getAllowCameraWithWhitelist(this.adminComponent);
	}

	@Override
	public boolean isUsbDebuggingAllowed() {
		return this.mdmManager.getAllowUSBDebugging(this.adminComponent);
	}

	@Override
	public void setMobileDataAllowed(boolean enabled) { }

	@Override
	public boolean isGPSStateChangeAllowed() {
		logger.logDebug("[FeatureManagerLg20] isGPSStateChangeAllowed");
		// Inverted: a state change is allowed only when GPS location is not enforced.
		return this.deviceCheck.isAdminActive2() && !this.mdmManager.getEnforceGPSLocationEnabled(this.adminComponent);
	}

	@Override
	public void setUsbMassStorageAllowed(boolean enabled) { }

	/**
	 * Not guarded by isAdminActive2, although isClipboardAllowed is.
	 */
	@Override
	public void setClipboardAllowed(boolean enabled) {
		this.mdmManager.setAllowClipboard(this.adminComponent, enabled);
	}

	@Override
	public boolean isMicrophoneAllowed() {
		return this.deviceCheck.isAdminActive2() && this.mdmManager.getAllowMicrophone(this.adminComponent);
	}

	@Override
	public boolean isClipboardAllowed() {
		return this.deviceCheck.isAdminActive2() && this.mdmManager.getAllowClipboard(this.adminComponent);
	}

	/**
	 * Setters write to the manager immediately; nothing is batched here.
	 */
	@Override
	public void applyPolicies() { }

	@Override
	public boolean isSmsAllowed() {
		return false;
	}

	@Override
	public void setNonMarketAppAllowed(boolean enabled) {
		this.mdmManager.setAllowUnknownSourceInstallation(this.adminComponent, enabled);
	}

	@Override
	public void setSmsAllowed(boolean enabled) {
	}

	@Override
	public boolean isAirplaneModeAllowed() { return false; }

	@Override
	public void setAirplaneModeAllowed(boolean enabled) {
	}

	@Override
	public void setSafeModeAllowed(boolean enabled) { }

	@Override
	public void setWiFiState(boolean enabled) {
		// Without an active admin the request is dropped with no log or error.
		if(!this.deviceCheck.isAdminActive2()) {
			return;
		}
		this.mdmManager.setAllowWifi(this.adminComponent, enabled);
	}

	@Override
	public void setVpnAllowed(boolean enabled) {
		this.mdmManager.setAllowVpn(this.adminComponent, enabled);
	}

	@Override
	public void setUsbDebuggingAllowed(boolean enabled) {
		this.mdmManager.setAllowUSBDebugging(this.adminComponent, enabled);
	}

	@Override
	public void setCameraAllowed(boolean enabled) {
		// The camera is set with an empty whitelist.
		this.mdmManager.setAllowCameraWithWhitelist(this.adminComponent, enabled, Collections.emptyList());
	}

	@Override
	public boolean isSafeModeAllowed() {
		return false;
	}

	@Override
	public boolean isBluetoothAllowed() {
		// the LG policy reports 2 when bluetooth is allowed
		return this.deviceCheck.isAdminActive2() && (this.mdmManager.getAllowBluetooth(this.adminComponent) == 2);
	}

	@Override
	public boolean isBackupAllowed() {
		return false;
	}

	@Override
	public void setBackupAllowed(boolean enabled) { }

	@Override
	public boolean isAccountAdditionAllowed() {
		return false;
	}

	@Override
	public boolean isNonMarketAppAllowed() {
		logger.logDebug("[FeatureManagerLg20] isNonMarketAppAllowed");
		return this.deviceCheck.isAdminActive2() && this.mdmManager.getAllowUnknownSourceInstallation(this.adminComponent);
	}

	@Override
	public boolean isDeveloperOptionsAllowed() {
		return false;
	}

	@Override
	public boolean isPlayStoreAllowed() {
		return false;
	}

	@Override
	public void setAccountAdditionAllowed(boolean enabled) { }

	@Override
	public void setDeveloperOptionsAllowed(boolean enabled) { }

	@Override
	public void setGPSEnabled(boolean enabled) {
		// Turns GPS on or off directly, with no isAdminActive2 check, unlike
		// setGPSStateChangeAllowed.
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

	@Override
	public boolean isBrowserAllowed() {
		return false;
	}

	@Override
	public void allowFactoryReset(boolean enabled) {
		logger.logDebug("[FeatureManagerLg20] allowFactoryReset");
		if (!this.deviceCheck.isAdminActive2()) {
			return;
		}

		this.mdmManager.setAllowHardwareFactoryreset(adminComponent, enabled);
	}

	@Override
	public void setPlayStoreAllowed(boolean enabled) { }

	@Override
	public void setUninstallApplicationAllowed(boolean enabled) {
		this.mdmManager.setAllowUninstallApplication(this.adminComponent, enabled);
	}

	@Override
	public void setBrowserAllowed(boolean enabled) { }

	@Override
	public void setBluetoothAllowed(boolean enabled) {
		if (!this.deviceCheck.isAdminActive2()) {
			return;
		}

		// Writes 2 for allowed and 0 otherwise, matching the value isBluetoothAllowed checks.
		this.mdmManager.setAllowBluetooth(this.adminComponent, enabled ? 2 : 0);
	}

	@Override
	public void setAndroidBeamAllowed(boolean enabled) {
		this.mdmManager.setAllowAndroidBeam(this.adminComponent, enabled);
	}

	@Override
	public void setGPSStateChangeAllowed(boolean enabled) {
		logger.logDebug("[FeatureManagerLg20] setGPSStateChangeAllowed");
		if(!this.deviceCheck.isAdminActive2()) {
			return;
		}

		// Inverted: allowing state changes turns GPS enforcement off.
		this.mdmManager.setEnforceGPSLocationEnabled(this.adminComponent, !enabled);
	}

	@Override
	public void setMicrophoneAllowed(boolean enabled) {
		if(!this.deviceCheck.isAdminActive2()) {
			return;
		}

		this.mdmManager.setAllowMicrophone(this.adminComponent, enabled);
	}

	@Override
	public void setInstallApplicationAllowed(boolean enabled) {
		this.mdmManager.setAllowInstallApplication(this.adminComponent, enabled);
	}
}
