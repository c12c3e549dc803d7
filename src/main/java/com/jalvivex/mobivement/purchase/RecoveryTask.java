/*
 * Runnable that holds a fixed set of recovery arguments and, when run, passes every one of them to
 * GalaxyPurchaseManager.onDeliveryTimeout. Each field is set once in the constructor. The lists
 * and the flag are held by reference, so any change made to them before run is visible to the
 * call.
 */
package com.jalvivex.mobivement.purchase;

import app.util.ValueConsumer;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RecoveryTask implements Runnable {
    public final GalaxyPurchaseManager owner;
    public final AtomicBoolean running;
    public final PurchaseStorage.Listener listener;
    public final List items;
    public final int index;
    public final List pending;
    public final PurchaseCallback config;
    public final ValueConsumer callback;

    public RecoveryTask(GalaxyPurchaseManager owner, AtomicBoolean running, PurchaseStorage.Listener listener, List items, int index, List pending, PurchaseCallback config, ValueConsumer callback) {
        this.owner = owner;
        this.running = running;
        this.listener = listener;
        this.items = items;
        this.index = index;
        this.pending = pending;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void run() {
        GalaxyPurchaseManager.onDeliveryTimeout(this.owner, this.running, this.listener, this.items, this.index, this.pending, this.config, this.callback);
    }
}
