/*
 * Contract the purchase screens use for billing: setting up and loading products, paying for a
 * license on a device token, restoring earlier purchases, and the confirm-or-error step before
 * checkout. Results come back through callbacks.
 */
package com.jalvivex.mobivement.purchase;

import android.app.Activity;

import billing.LicenseType;
import billing.RecoveryListener;

public interface PurchaseManager {
    boolean isSupported();
    void setupPayments(ProductsListener listener, PurchaseCallback callback);
    void payNow(Activity activity, String deviceToken, LicenseType product, PurchaseCallback callback);
    void recoverPurchases(RecoveryListener listener);
    void startPurchase(Activity activity, LicenseType product, boolean isPaid, String productId, PurchaseConfirmationDialog.ConfirmationListener callback);
}
