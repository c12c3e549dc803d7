package com.jalvivex.mobivement.firebase.messages;

import app.settings.SettingsStorage;

/**
 * A plain chat text typed by the user.
 */
public class TextMessage extends FirebaseMessage {

    public TextMessage() {
    }

    public TextMessage(SettingsStorage appState, String text) {
        super(appState, text);
    }
}
