package device.admin;

/**
 * The platform licence that unlocks the device-management calls. isLicensed tells whether it is
 * active; activateLicense asks the platform to activate it.
 */
public interface LicenseManager {

    void activateLicense();

    boolean isLicensed();
}
