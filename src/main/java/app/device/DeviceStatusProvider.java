package app.device;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import app.agent.InstallInfo;
import app.agent.StorageStats;
import app.capture.CallCapture;
import app.core.ServiceActions;
import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import app.device.policy.TelephonyInfo;
import app.settings.EditableSettingsStorage;
import app.util.AppVersionInfo;
import app.wifi.WifiSignalStrengthProvider;
import app.capture.SmsCapture;
import device.DeviceInfo;
import storage.AppUsageStorage;
import storage.EventLogStore;
import storage.SettingsStore;

import com.jalvivex.core.hardware.wifi.WiFiManager;
import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.urlmgmt.UrlsManagementService;
import com.jalvivex.mobivement.calls.CallsManagementService;
import com.jalvivex.mobivement.policyprocessor.PolicyManagementService;

/**
 * The device's side of a check-in: what the device reports (location providers) and what it does
 * with the status the server answers (stored under the device token, then its policies applied and
 * the policy and URL management services told).
 */
public class DeviceStatusProvider {
    private final Context context;
    private final EditableSettingsStorage settings;
    private final DeviceStateProvider deviceStateProvider;
    private final AppLogger logger;
    /**
     * Whether the policy management service was started in this process: the first status starts
     * it, the later ones have it reload the policies.
     */
    private boolean policyManagementStarted;

    public DeviceStatusProvider(Context context,
                                EditableSettingsStorage settings,
                                DevicePolicyController devicePolicyController,
                                AppVersionInfo appVersionInfo,
                                SmsCapture smsCapture,
                                DeviceStateProvider deviceStateProvider,
                                EventLogStore eventLogStore,
                                AppUsageStorage policyStorage,
                                SettingsStore dataHelper,
                                SettingsStore preferenceStorage,
                                CallCapture callCapture,
                                WifiSignalStrengthProvider wifiSignalStrengthProvider,
                                WiFiManager wiFiManager,
                                TelephonyInfo telephonyInfo,
                                StorageStats externalStorageStats,
                                StorageStats internalStorageStats,
                                DeviceInfo deviceInfo,
                                InstallInfo installInfo,
                                AppUsageStorage usageStorage,
                                AppLogger logger) {
        this.context = context;
        this.settings = settings;
        this.deviceStateProvider = deviceStateProvider;
        this.logger = logger;
    }

    public DeviceStateModel getDeviceState() {
        return deviceStateProvider.getDeviceState();
    }

    /**
     * Keeps the status the server answered with under this device's token and applies its
     * policies.
     */
    public void onStatusReceived(DeviceStatusModel status, boolean force) {
        final String deviceToken = deviceStateProvider.getDeviceState().getDeviceToken();
        logger.logDebug("[DeviceStatusProvider][onStatusReceived] - status=%s", status);
        deviceStateProvider.updateDeviceState(new DeviceStateModel(deviceToken, status), force);
        updatePolicyManagement();
    }

    /**
     * The policy management service runs the policies it owns (SMS, automatic time, contacts) and
     * the URL management service keeps the safe browser's URL policy and the calls management
     * service the call rules, while protection is on; all are stopped when it is off.
     */
    private synchronized void updatePolicyManagement() {
        final Intent action;
        final Intent urlsAction;
        final Intent callsAction;
        if (!settings.isUserMode()) {
            if (!policyManagementStarted) {
                return;
            }
            action = ServiceActions.stopPolicyManagementIntent;
            urlsAction = ServiceActions.stopUrlsManagementIntent;
            callsAction = ServiceActions.stopCallsManagementIntent;
        } else if (policyManagementStarted) {
            action = ServiceActions.updatePolicyManagementIntent;
            urlsAction = ServiceActions.updateUrlsManagementIntent;
            callsAction = ServiceActions.updateCallsManagementIntent;
        } else {
            action = ServiceActions.startPolicyManagementIntent;
            urlsAction = ServiceActions.startUrlsManagementIntent;
            callsAction = ServiceActions.startCallsManagementIntent;
        }
        try {
            context.startService(new Intent(action).setClass(context, PolicyManagementService.class));
            context.startService(new Intent(urlsAction).setClass(context, UrlsManagementService.class));
            context.startService(new Intent(callsAction).setClass(context, CallsManagementService.class));
            policyManagementStarted = settings.isUserMode();
        } catch (IllegalStateException e) {
            logger.logInfo("[DeviceStatusProvider][updatePolicyManagement] - cannot start the service: %s", e.getMessage());
        }
    }

    public void applyPolicies(boolean force) {
        deviceStateProvider.applyPolicies(force);
    }

    public void resetPolicies() {
        deviceStateProvider.resetPolicies();
    }

    public boolean isGpsEnabled() {
        return isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isNetworkProviderEnabled() {
        return isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private boolean isProviderEnabled(String provider) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (RuntimeException e) {
            logger.logInfo("[DeviceStatusProvider] Cannot read provider %s: %s", provider, e.getMessage());
            return false;
        }
    }
}
