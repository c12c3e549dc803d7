/*
 * Receives the delivery service's answer for one stored record and continues the manager's
 * record-by-record walk on the main looper. It shares its completed flag with the per-record
 * timeout set up in deliverAt, so whichever of answer or timeout arrives first advances to the
 * next index, and the other is ignored. A record joins the done list, which is consumed later,
 * only after a successful delivery whose confirmation was persisted.
 */
package com.jalvivex.mobivement.purchase;

import billing.PurchaseAction;

import com.jalvivex.core.model.PaymentModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class DeliveryCallback implements PurchaseCallback {
    private final Runnable timeout;
    private final PurchaseCallback callback;
    private final AtomicBoolean completed;
    private final List<PurchaseStorage.GalaxyRecord> remaining;
    private final PurchaseStorage.GalaxyRecord record;
    private final List<PurchaseStorage.GalaxyRecord> done;
    private final int index;
    private final String fallbackId;
    private final PurchaseAction<PaymentModel> action;
    private final GalaxyPurchaseManager manager;

    DeliveryCallback(GalaxyPurchaseManager manager, AtomicBoolean completed, Runnable timeout,
                     PurchaseStorage.GalaxyRecord record, List<PurchaseStorage.GalaxyRecord> done,
                     List<PurchaseStorage.GalaxyRecord> remaining, int index, String fallbackId,
                     PurchaseCallback callback, PurchaseAction<PaymentModel> action) {
        this.manager = manager;
        this.completed = completed;
        this.timeout = timeout;
        this.record = record;
        this.done = done;
        this.remaining = remaining;
        this.index = index;
        this.fallbackId = fallbackId;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public void onError(String purchaseId, String message) {
        manager.postSafely(() -> {
            // Losing the race to the timeout means the walk already moved on. An error leaves the
            // record out of done and makes its order id the failure to report, replacing
            // fallbackId.
            if (!completed.compareAndSet(false, true)) return;
            manager.mainHandler.removeCallbacks(timeout);
            manager.deliverAt(remaining, index + 1, done, record.payment.getOrderId(), callback, action);
        }, callback);
    }

    @Override
    public void onSuccess() {
        manager.postSafely(() -> {
            boolean delivered = completed.compareAndSet(false, true);
            manager.mainHandler.removeCallbacks(timeout);
            // The reported mark is written even when the timeout won, so a later recovery pass
            // sees the record as reported and consumes it.
            boolean persisted = manager.receiptStore.markGalaxyReported(record.payment);
            if (!persisted) {
                manager.logger.logInfo("[GalaxyPurchaseManager] Cannot persist delivery confirmation. purchaseId=%s", record.payment.getOrderId());
            }
            if (!delivered) return;
            if (persisted) {
                done.add(record);
                manager.deliverAt(remaining, index + 1, done, fallbackId, callback, action);
            } else {
                manager.deliverAt(remaining, index + 1, done, record.payment.getOrderId(), callback, action);
            }
        }, callback);
    }

    @Override
    public void cancel() {
        // Cancel is handled exactly like an error for this record.
        onError(record.payment.getOrderId(), manager.getErrorMessage());
    }
}
