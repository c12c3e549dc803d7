/*
 * Adapts a ComplianceProvider to the PreventRemovalAvailabilityProvider interface by reporting the
 * opposite of its licensed state, so isUnlicensed is true exactly when isLicensed is false.
 */
package license;

import app.remote.ComplianceProvider;

import device.admin.PreventRemovalAvailabilityProvider;

public class InvertedLicenseCheck implements PreventRemovalAvailabilityProvider {
    private final ComplianceProvider delegate;

    public InvertedLicenseCheck(ComplianceProvider complianceProvider) {
        this.delegate = complianceProvider;
    }

    @Override
    public boolean isUnlicensed() {
        return !this.delegate.isLicensed();
    }
}
