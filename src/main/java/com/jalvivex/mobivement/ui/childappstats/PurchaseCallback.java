package com.jalvivex.mobivement.ui.childappstats;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.jalvivex.mobivement.purchase.PurchaseListener;

import billing.LicenseType;

/**
 * Purchase results are passed back to the UI thread before touching the fragment. A result that
 * arrives after the fragment is detached makes requireActivity throw.
 */
class PurchaseCallback implements PurchaseListener {

    final AppUsageStatsFragment owner;

    PurchaseCallback(AppUsageStatsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(final String deviceToken, final String message) {
        ThreadUtils.runOnUiThread(() -> onPurchaseFailed(message, deviceToken));
    }

    @Override
    public void onSuccess() {
        ThreadUtils.runOnUiThread(this::onPurchaseSucceeded);
    }

    @Override
    public void cancel() {
        // Cancellation is only logged, with no dialog.
        owner.logger.info("Payment cancelled.");
    }

    private void onPurchaseFailed(final String message, final String deviceToken) {
        owner.logger.info("Finished payment with error: %s", message);

        // The failure dialog gets the device token reported with the error.
        owner.purchaseManager.showPurchaseResult(
                owner.requireActivity(),
                LicenseType.SINGLE_LICENSE_FIRST_PURCHASE,
                false,
                deviceToken,
                new LaunchAppOnDismissListener(this));
    }

    private void onPurchaseSucceeded() {
        owner.logger.info("Finished payment with result: success.");

        owner.purchaseManager.showPurchaseResult(
                owner.requireActivity(),
                LicenseType.SINGLE_LICENSE_FIRST_PURCHASE,
                true,
                "",
                new LaunchAppAfterPurchaseListener(this));
    }
}
