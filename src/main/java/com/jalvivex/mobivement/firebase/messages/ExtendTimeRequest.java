package com.jalvivex.mobivement.firebase.messages;

import app.core.ServiceActions;
import app.settings.SettingsStorage;

/**
 * A child's request for more screen time.
 */
public class ExtendTimeRequest extends FirebaseMessage {

    public ExtendTimeRequest() {
    }

    public ExtendTimeRequest(SettingsStorage appState, String text) {
        super(appState, text, ServiceActions.extendTimeAction);
    }
}
