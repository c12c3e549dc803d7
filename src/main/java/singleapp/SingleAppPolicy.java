package singleapp;

import app.core2.AppLogger;
import app.settings.SettingsStorage;

import javax.inject.Inject;

/**
 * The single-app policy as the application listener and the context ask for it; it is the same
 * source as {@link SingleAppPolicyProvider}.
 */
public class SingleAppPolicy extends SingleAppPolicyProvider {

    @Inject
    public SingleAppPolicy(AppLogger logger, SettingsStorage settingsStorage) {
        super(logger, settingsStorage);
    }
}
