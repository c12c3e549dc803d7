package com.jalvivex.core.android;

import android.os.Bundle;

/**
 * Handles chat pushes for the screen that shows the chat.
 */
public interface PushMessageHandler {

    interface NodeEventKind {
        /**
         * Whether the push bundle carries a chat message for the device this screen shows.
         */
        boolean isChatMessageForThisDevice(Bundle pushBundle);
    }
}
