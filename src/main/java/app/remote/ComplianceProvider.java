package app.remote;

/**
 * Tells whether the build must follow the store's policies, which hides the features the store
 * does not allow, and whether those features are licensed on this build.
 */
public interface ComplianceProvider {

    boolean isComplianceRequired();

    boolean isLicensed();
}
