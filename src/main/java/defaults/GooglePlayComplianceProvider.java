package defaults;

import app.remote.ComplianceProvider;

/**
 * The Google Play build: the store's policies apply, so the features they restrict (call and SMS
 * monitoring, uninstall prevention) are not licensed here.
 */
public class GooglePlayComplianceProvider implements ComplianceProvider {

    @Override
    public boolean isComplianceRequired() {
        return true;
    }

    @Override
    public boolean isLicensed() {
        return !isComplianceRequired();
    }
}
