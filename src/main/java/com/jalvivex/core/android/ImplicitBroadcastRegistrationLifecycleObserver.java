/*
 * Lifecycle observer that registers a receiver and filter supplied by the subclass when the
 * observed lifecycle is created, and unregisters the receiver when it is destroyed. The two
 * abstract factories run inside this constructor, so subclass fields are not yet initialized when
 * they are called.
 */
package com.jalvivex.core.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public abstract class ImplicitBroadcastRegistrationLifecycleObserver<R extends BroadcastReceiver> implements LifecycleObserver {
    private final Context context;
    private final BroadcastReceiver receiver;
    private final IntentFilter intentFilter;

    public ImplicitBroadcastRegistrationLifecycleObserver(Context context) {
        this.context = context;
        this.receiver = createReceiver();
        this.intentFilter = createIntentFilter();
    }

    protected abstract BroadcastReceiver createReceiver();
    protected abstract IntentFilter createIntentFilter();

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onAppCreated() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, a receiver registered in code must declare whether it is exported; this
            // one gets broadcasts only from the system and this app.
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onAppDestroyed() {
        // unregisterReceiver throws IllegalArgumentException if the receiver was never registered.
        context.unregisterReceiver(receiver);
    }
}
