package app.device;

import android.content.Context;
import android.location.LocationManager;

import app.agent.InstallInfo;
import app.agent.StorageStats;
import app.capture.CallCapture;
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

/**
 * The device's side of a check-in: what the device reports (location providers) and what it does
 * with the status the server answers (stored under the device token, then its policies applied).
 */
public class DeviceStatusProvider {
    private final Context context;
    private final DeviceStateProvider deviceStateProvider;
    private final AppLogger logger;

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
