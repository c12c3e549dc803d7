/*
 * Receives purchase results for SettingsActivity and reports them back to the PurchaseManager.
 * Error and success both hop to the UI thread and call startPurchase for the first-purchase
 * license, passing the success flag, the error code or an empty string, and a listener whose
 * actions open app settings or finish the activity.
 */
package com.jalvivex.mobivement.ui;

import billing.LicenseType;
import com.jalvivex.mobivement.purchase.PurchaseCallback;

class PaymentCallback implements PurchaseCallback {
    final SettingsActivity activity;

    PaymentCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String checkoutErrorCode, String checkoutErrorMessage) {
        activity.runOnUiThread(() -> {
            activity.logger.logVerbose("Finished payment with error: %s.", checkoutErrorMessage);
            activity.purchaseManager.startPurchase(activity, LicenseType.SINGLE_LICENSE_FIRST_PURCHASE, false, checkoutErrorCode, new AppSettingsRetryListener(PaymentCallback.this));
        });
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(() -> {
            activity.logger.logVerbose("Finished payment with result: success.");
            activity.purchaseManager.startPurchase(activity, LicenseType.SINGLE_LICENSE_FIRST_PURCHASE, true, "", new AppSettingsRedirectListener(PaymentCallback.this));
        });
    }

    @Override
    public void cancel() {
        // Runs on the calling thread and only logs.
        activity.logger.logVerbose("Payment cancelled.");
    }
}
