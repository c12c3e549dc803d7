package billing;

import com.android.billingclient.api.Purchase;

/**
 * A store purchase together with the device it was bought for.
 */
public class PurchaseReceipt {
    public String targetToken;
    public final Purchase item;

    public PurchaseReceipt(String targetToken, Purchase item) {
        this.targetToken = targetToken;
        this.item = item;
    }
}
