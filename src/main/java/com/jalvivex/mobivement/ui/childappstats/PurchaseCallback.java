/*
 * Receives purchase outcomes from PurchaseManager. On error or success it posts the work to the
 * main looper, so the result dialog is built on the UI thread whichever thread calls back. Both
 * paths read the owner fragment's package-private logger and purchaseManager. Cancellation is only
 * logged.
 */
package com.jalvivex.mobivement.ui.childappstats;

import android.os.Handler;
import android.os.Looper;


import billing.LicenseType;

class PurchaseCallback implements com.jalvivex.mobivement.purchase.PurchaseCallback {

    /**
     * One handler shared by every instance, bound to the main looper, which is why the posted
     * runnables may touch views.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    final AppUsageStatsFragment owner;

    PurchaseCallback(AppUsageStatsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(final String deviceToken, final String message) {
        MAIN_HANDLER.post(() -> onPurchaseFailed(message, deviceToken));
    }

    @Override
    public void onSuccess() {
        MAIN_HANDLER.post(this::onPurchaseSucceeded);
    }

    @Override
    public void cancel() {
        owner.logger.info("Payment cancelled.");
    }

    /**
     * requireActivity throws if the fragment has been detached by the time this posted runnable
     * runs.
     */
    private void onPurchaseFailed(final String message, final String deviceToken) {
        owner.logger.info("Finished payment with error: %s", message);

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
