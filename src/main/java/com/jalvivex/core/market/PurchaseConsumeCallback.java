/*
 * Wraps a restore caller's ConsumeCallback for one purchase, passing persistence requests and
 * consumed receipts straight through while counting completions across all purchases of that
 * restore.
 */
package com.jalvivex.core.market;

import billing.ConsumeCallback;
import billing.PurchaseReceipt;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

// Completes the wrapped callback once every restored purchase has been handled
class PurchaseConsumeCallback implements ConsumeCallback {
    final GoogleBillingClient client;
    final ConsumeCallback callback;
    final AtomicBoolean consumed;
    final AtomicInteger remaining;
    PurchaseConsumeCallback(
            GoogleBillingClient client,
            ConsumeCallback callback,
            AtomicBoolean consumed,
            AtomicInteger remaining) {
        this.client = client;
        this.callback = callback;
        this.consumed = consumed;
        this.remaining = remaining;
    }
    @Override
    public void onComplete() {
        // The per-purchase flag lets only the first onComplete decrement the shared counter, so a
        // purchase completing twice still counts once; the counter reaching 0 means every purchase
        // is done.
        if (consumed.compareAndSet(false, true)
                && remaining.decrementAndGet() == 0) {
            callback.onComplete();
        }
    }
    @Override
    public void onPurchaseConsumed(PurchaseReceipt receipt) {
        callback.onPurchaseConsumed(receipt);
    }
    @Override
    public boolean persistReceipt(PurchaseReceipt receipt) {
        return callback.persistReceipt(receipt);
    }
}
