/*
 * Receives the result of a payment for one license type and updates the purchase activity on the
 * UI thread. Results that arrive once the activity is unavailable are ignored. Success, and most
 * errors, lead to a second startPurchase call on the purchase manager, with a confirmation
 * listener that either relaunches the app or closes the screen.
 */
package com.jalvivex.mobivement.purchase;

import android.text.TextUtils;

import billing.LicenseType;

class PaymentCallback implements PurchaseCallback {
    final PurchaseActivity activity;
    final LicenseType type;

    PaymentCallback(PurchaseActivity activity, LicenseType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onError(String token, String message) {
        activity.runOnUiThread(() -> {
            if (!activity.isAvailable()) return;

            activity.logger.logInfo("Payment finished with error: %s.", message);
            activity.showProgress(false);

            // The failure-dialog path is taken when a token is present or the message is empty,
            // e.g. token "abc" with any message, or null token with null message. Only an error
            // with no token and a non-empty message shows a plain error dialog that keeps the
            // activity open.
            if (!TextUtils.isEmpty(token) || TextUtils.isEmpty(message)) {
                activity.purchaseManager.startPurchase(activity, type, false, token, new FailureDialogListener(this));
                return;
            }

            activity.showError(message, Boolean.FALSE);
        });
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(() -> {
            if (!activity.isAvailable()) return;

            activity.logger.logDebug("Payment finished successfully.");
            activity.showProgress(false);
            // Sets the lowest flag bit and keeps every other bit, e.g. flags 4 become 5. The
            // updated device is stored before the success flow starts.
            activity.device = activity.device.withUpdatedFlags(activity.device.getFlags() | 1L);
            activity.storageProvider.getDeviceStore().saveDevice(activity.device);
            activity.purchaseManager.startPurchase(activity, type, true, "", new SuccessDialogListener(this));
        });
    }

    @Override
    public void cancel() {
        activity.runOnUiThread(() -> {
            if (!activity.isAvailable()) return;

            activity.logger.logDebug("Payment cancelled.");
            activity.showProgress(false);
        });
    }
}
