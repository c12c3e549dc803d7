/*
 * Lifecycle observer that relays its owner's create, resume and destroy events to the wrapped
 * device state helper, so an activity or fragment only needs to add it to its lifecycle.
 */
package com.jalvivex.mobivement.ui.childhome;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalvivex.core.ui.DeviceStateActivityHelper;

/**
 * Forwards lifecycle events of its owner to the device state helper.
 */
public class DeviceStateDelegate implements LifecycleObserver {
    /**
     * Held for the owner's lifetime; every callback goes to this one helper.
     */
    private final DeviceStateActivityHelper stateController;

    public DeviceStateDelegate(DeviceStateActivityHelper stateController) {
        this.stateController = stateController;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreated() {
        stateController.onCreate(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumed() {
        stateController.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyed() {
        stateController.onDestroy();
    }
}
