/*
 * Reports readiness by reading the prevent-uninstallation flag from the given SettingsStorage on
 * every call, so the answer always follows that storage.
 */
package app.core;

import app.agent.InstallInfo;
import app.settings.SettingsStorage;

public class LicenseStatus {
    private final SettingsStorage licenseService;
    private final InstallInfo settings;

    public LicenseStatus(final SettingsStorage licenseService, final InstallInfo settings) {
        this.licenseService = licenseService;
        this.settings = settings;
    }

    public boolean isReady() {
        return licenseService.isPreventUninstallation();
    }
}
