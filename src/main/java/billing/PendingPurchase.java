package billing;

/**
 * A checkout that was started for a device and not finished yet.
 */
public class PendingPurchase {
    public final String userId;
    public final LicenseType licenseType;

    public PendingPurchase(String userId, LicenseType licenseType) {
        this.userId = userId;
        this.licenseType = licenseType;
    }
}
