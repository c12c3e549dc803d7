/*
 * A single static setter that assigns the given FirebaseService to a ChatMessagesAdapter's
 * firebaseService field, with no checks.
 */
package com.jalvivex.mobivement.ui.messages;

import dagger.MembersInjector;

import app.firebase.FirebaseService;

public abstract class ChatMessagesAdapterInjector implements MembersInjector<ChatMessagesAdapter> {
    public static void injectFirebaseService(ChatMessagesAdapter instance, FirebaseService firebaseService) {
        instance.firebaseService = firebaseService;
    }
}
