/*
 * Wraps an operation's callback for the manager's queue: the first call wins through the shared
 * completed flag and later ones are dropped. The winning call is posted to the main looper, and
 * its finally block clears busy and starts the next queued operation even if the callback throws.
 */
package com.jalvivex.mobivement.purchase;

import java.util.concurrent.atomic.AtomicBoolean;

class SingleShotCallback implements PurchaseCallback {
    private final PurchaseCallback callback;
    private final AtomicBoolean completed;
    private final GalaxyPurchaseManager manager;

    SingleShotCallback(GalaxyPurchaseManager manager, PurchaseCallback callback,
                       AtomicBoolean completed) {
        this.manager = manager;
        this.callback = callback;
        this.completed = completed;
    }

    private void once(Runnable r) {
        if (!completed.compareAndSet(false, true)) return;
        manager.mainHandler.post(() -> {
            try {
                r.run();
            } finally {
                manager.busy = false;
                manager.drainQueue();
            }
        });
    }

    @Override
    public void onError(String purchaseId, String message) {
        once(() -> callback.onError(purchaseId, message));
    }

    @Override
    public void onSuccess() {
        once(callback::onSuccess);
    }

    @Override
    public void cancel() {
        once(callback::cancel);
    }
}
