package app.device;

import app.accessibility.AccessibilityMonitor;
import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import app.policy.processor.PolicyProcessor;
import app.remote.PolicyException;
import app.settings.EditableSettingsStorage;
import battery.BatteryChargingListener;
import device.admin.LicenseManager;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.mobivement.android.AutoTimeSetting;
import com.jalvivex.mobivement.android.AutoTimeZoneSetting;

/**
 * Keeps the device state the server last answered with and brings the device's policies in line
 * with it: in user mode the policies are applied, otherwise every processor is reset.
 */
public class DeviceStateProvider {
    private final EditableSettingsStorage settings;
    private final DevicePolicyController devicePolicyController;
    private final AppLogger logger;
    private final PolicyProcessor policyProcessor;
    private final LicenseManager licenseManager;
    private final AccessibilityMonitor accessibilityMonitor;

    public DeviceStateProvider(EditableSettingsStorage settings,
                               DevicePolicyController devicePolicyController,
                               AppLogger logger,
                               PolicyProcessor policyProcessor,
                               LicenseManager licenseManager,
                               BatteryChargingListener batteryChargingListener,
                               AutoTimeSetting autoTimeSetting,
                               AutoTimeZoneSetting autoTimeZoneSetting,
                               AccessibilityMonitor accessibilityMonitor) {
        this.settings = settings;
        this.devicePolicyController = devicePolicyController;
        this.logger = logger;
        this.policyProcessor = policyProcessor;
        this.licenseManager = licenseManager;
        this.accessibilityMonitor = accessibilityMonitor;
    }

    public DeviceStateModel getDeviceState() {
        return settings.getDeviceState();
    }

    /**
     * Stores the state, then applies its policies. force re-applies policies whose tokens were
     * already applied.
     */
    public synchronized void updateDeviceState(DeviceStateModel deviceState, boolean force) {
        logger.logDebug("[DeviceStateProvider][updateDeviceState] - %s", deviceState);
        settings.setDeviceState(deviceState);
        applyPolicies(force);
    }

    public synchronized void applyPolicies(boolean force) {
        if (settings.getDeviceState().isUnknown()) {
            logger.logDebug("[DeviceStateProvider][applyPolicies] - not enrolled");
            return;
        }
        try {
            if (settings.isUserMode()) {
                policyProcessor.applyPolicies(force);
            } else {
                logger.logDebug("[DeviceStateProvider][applyPolicies] - protection is off, resetting policies");
                policyProcessor.reset();
            }
        } catch (PolicyException e) {
            logger.logError("[DeviceStateProvider][applyPolicies] - cannot apply policies", e);
        }
    }

    /**
     * Takes every policy off the device, whatever the mode.
     */
    public synchronized void resetPolicies() {
        try {
            policyProcessor.reset();
        } catch (PolicyException e) {
            logger.logError("[DeviceStateProvider][resetPolicies] - cannot reset policies", e);
        }
    }

    public boolean isPolicySupported() {
        return policyProcessor.isSupported();
    }

    public boolean isAdminActive() {
        return devicePolicyController.isAdminActive2();
    }

    public boolean isLicensed() {
        return licenseManager.isLicensed();
    }

    public boolean isAccessibilityEnabled() {
        return accessibilityMonitor.isEnabled();
    }
}
