/*
 * Receives the outcome of each dispatch started by MessengerChatFragment.sendMessageToParents.
 * Both outcomes release the fragment's record of that message and hide its spinner. Failure also
 * logs and shows a sync-failed snackbar. The fragment is held strongly until the callback is
 * dropped.
 */
package com.jalvivex.mobivement.ui.messages;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.firebase.messages.FirebaseMessage;

import app.firebase.AvatarLoadCallback;

class SyncCallback implements AvatarLoadCallback {
    final MessengerChatFragment fragment;
    final FirebaseMessage message;

    SyncCallback(MessengerChatFragment fragment, FirebaseMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onSuccess(String credential) {
        fragment.releaseRequest(message);
        fragment.setLoading(false);
    }

    @Override
    public void onFailure() {
        fragment.releaseRequest(message);
        fragment.setLoading(false);
        fragment.logger.logInfo("Failed to sync completed messenger command");
        fragment.showSnackbar(R.string.firebase_sync_failed);
    }
}
