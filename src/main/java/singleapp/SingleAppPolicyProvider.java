package singleapp;

import app.core2.AppLogger;
import app.settings.SettingsStorage;

/**
 * Source of the single-app policy, read from the device's stored policies.
 */
public class SingleAppPolicyProvider {
    protected final AppLogger logger;
    protected final SettingsStorage settingsStorage;

    public SingleAppPolicyProvider(AppLogger logger, SettingsStorage settingsStorage) {
        this.logger = logger;
        this.settingsStorage = settingsStorage;
    }
}
