package com.jalvivex.mobivement.firebase.messages;

import app.settings.SettingsStorage;

/**
 * A reply the app writes by itself when a request has been handled; its action is "auto".
 */
public class AutoTextMessage extends FirebaseMessage {

    public AutoTextMessage() {
    }

    public AutoTextMessage(SettingsStorage appState, String text) {
        super(appState, text, "auto");
    }
}
