/*
 * Handles the result of a sign-in started in the fragment's onResume: on success it requests a
 * device refresh and then reloads the list and stale avatars, and on failure it only redraws the
 * rows. Work on the list is posted through the fragment's main-thread handler.
 */
package com.jalvivex.mobivement.ui.messages;

import android.os.Handler;

import app.firebase.AvatarLoadCallback;

class SignInCallback implements AvatarLoadCallback {

    final MessengerDeviceListFragment fragment;

    final Handler handler;

    SignInCallback(MessengerDeviceListFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String url) {
        fragment.requestDeviceRefresh();
        handler.post(() -> {
            fragment.loadDevicesIntoAdapter();
            fragment.refreshIfNeeded();
        });
    }

    @Override
    public void onFailure() {
        handler.post(() -> fragment.adapter.notifyDataSetChanged());
    }
}
