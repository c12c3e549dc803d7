/*
 * Ends catalog loading once pending receipts have been recovered: error, success and cancel all
 * reduce to success when at least one product was available and otherwise to an error with an
 * empty purchase id and the stored message. Recovery errors are only logged.
 */
package com.jalvivex.mobivement.purchase;

class PendingRecoveryCallback implements PurchaseCallback {
    private final boolean found;
    private final PurchaseCallback callback;
    private final String message;
    private final GalaxyPurchaseManager manager;

    PendingRecoveryCallback(GalaxyPurchaseManager manager, boolean found,
                            PurchaseCallback callback, String message) {
        this.manager = manager;
        this.found = found;
        this.callback = callback;
        this.message = message;
    }

    private void finish() {
        if (found) {
            callback.onSuccess();
        } else {
            callback.onError("", message);
        }
    }

    @Override
    public void onError(String purchaseId, String error) {
        manager.logger.logInfo("[GalaxyPurchaseManager] Pending receipt recovery failed. purchaseId=%s error=%s", purchaseId, error);
        finish();
    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public void cancel() {
        finish();
    }
}
