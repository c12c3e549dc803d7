// Stand-in for Firebase Auth (not served by the registry): the signed-in user. Not the Firebase SDK.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
