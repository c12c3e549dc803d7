package billing;

/**
 * Licence kind of a store SKU as the server reads it in a reported payment: one device or the
 * family plan.
 */
public final class SkuType {
    public static final int UNKNOWN = 0;
    public static final int SINGLE = 1;
    public static final int FAMILY = 2;

    private SkuType() {
    }

    public static int getType(String sku) {
        LicenseType type = LicenseType.fromSku(sku);
        if (type == null) {
            return UNKNOWN;
        }
        switch (type) {
            case SINGLE_LICENSE_FIRST_PURCHASE:
            case SINGLE_LICENSE_RENEWAL:
                return SINGLE;
            default:
                return FAMILY;
        }
    }

    public static int forSku(String sku) {
        return getType(sku);
    }
}
