package billing;

import com.jalvivex.core.market.GoogleBillingClient;

/**
 * The licences offered in the store, each bound to its store SKU. The SKUs are the catalogue that
 * GoogleBillingClient queries, in its order.
 */
public enum LicenseType {
    SINGLE_LICENSE_FIRST_PURCHASE(GoogleBillingClient.productSkus[0], false),
    SINGLE_LICENSE_RENEWAL(GoogleBillingClient.productSkus[1], true),
    FAMILY_LICENSE_FIRST_PURCHASE(GoogleBillingClient.productSkus[2], false),
    FAMILY_LICENSE_RENEWAL(GoogleBillingClient.productSkus[3], true),
    FAMILY_LICENSE_UPGRADE(GoogleBillingClient.productSkus[4], false);

    public final String purchaseSku;
    private final boolean renewal;

    LicenseType(String purchaseSku, boolean renewal) {
        this.purchaseSku = purchaseSku;
        this.renewal = renewal;
    }

    public boolean isRenewal() {
        return renewal;
    }

    /**
     * Null for a SKU that is not one of the licences.
     */
    public static LicenseType fromSku(String sku) {
        for (LicenseType type : values()) {
            if (type.purchaseSku.equals(sku)) {
                return type;
            }
        }
        return null;
    }
}
