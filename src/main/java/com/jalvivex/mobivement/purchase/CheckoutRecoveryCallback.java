/*
 * Adapts the checkout callback for the already-owned path: errors and cancels pass through, while
 * success is reported only if the shared matched flag was set during recovery; otherwise the
 * caller gets an error with an empty purchase id and the generic message.
 */
package com.jalvivex.mobivement.purchase;

import java.util.concurrent.atomic.AtomicBoolean;

class CheckoutRecoveryCallback implements PurchaseCallback {
    private final PurchaseCallback callback;
    private final AtomicBoolean matched;
    private final GalaxyPurchaseManager manager;

    CheckoutRecoveryCallback(GalaxyPurchaseManager manager, AtomicBoolean matched, PurchaseCallback callback) {
        this.manager = manager;
        this.matched = matched;
        this.callback = callback;
    }

    @Override
    public void onError(String purchaseId, String message) {
        callback.onError(purchaseId, message);
    }

    @Override
    public void onSuccess() {
        if (matched.get()) callback.onSuccess();
        else callback.onError("", manager.getErrorMessage());
    }

    @Override
    public void cancel() {
        callback.cancel();
    }
}
