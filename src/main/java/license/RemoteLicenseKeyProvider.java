/*
 * Fetches a license string from a remote endpoint each time addCallback is called and hands it to
 * the given callback. The request is built from the device token in the settings storage's device
 * state. On success the string is forwarded; errors and failures are only logged, so in those
 * cases the callback is never invoked. Nothing is cached, so every registration sends a fresh
 * request.
 */
package license;

import com.jalvivex.core.model.OemLicenseModel;

import app.command.DeviceSink;
import app.command.ResultCallback;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import device.admin.LicenseReadyRegistry;

public class RemoteLicenseKeyProvider implements LicenseReadyRegistry {
    private final SettingsStorage deviceSettings;
    private final DeviceSink licenseApi;
    private final AppLogger logger;

    public RemoteLicenseKeyProvider(SettingsStorage settingsStorage, DeviceSink deviceSink, AppLogger appLogger) {
        this.deviceSettings = settingsStorage;
        this.licenseApi = deviceSink;
        this.logger = appLogger;
    }

    @Override
    public void addCallback(final LicenseReadyCallback licenseReadyCallback) {
        // The token is read at call time rather than in the constructor, so a token that changes
        // later is still the one sent.
        this.licenseApi.updateOemLicense(new OemLicenseModel(this.deviceSettings.getDeviceState().getDeviceToken()), new ResultCallback<String, String>() {
            @Override
            public void onError(Throwable error) {
                // Errors carrying a throwable are logged at error level with the throwable
                // attached.
                RemoteLicenseKeyProvider.this.logger.logError("[RemoteLicenseKeyProvider] failed to get license from server", error);
            }

            @Override
            public void onFailure(String message) {
                logFailure(message);
            }

            public void logFailure(String message) {
                // A failure message is logged at info level, formatted into the text through the
                // %s placeholder.
                RemoteLicenseKeyProvider.this.logger.logInfo("[RemoteLicenseKeyProvider] failed to get license from server: %s", message);
            }

            public void onLicenseReceived(String license) {
                RemoteLicenseKeyProvider.this.logger.logDebug("[RemoteLicenseKeyProvider] received license from server");
                licenseReadyCallback.onResult(license);
            }

            @Override
            public void onSuccess(String license) {
                onLicenseReceived(license);
            }
        });
    }
}
