package device.admin;

/**
 * Source of the platform licence key. A registered callback gets the key once it is at hand.
 */
public interface LicenseReadyRegistry {

    void addCallback(LicenseReadyCallback callback);

    interface LicenseReadyCallback {
        void onResult(String licenseKey);
    }
}
