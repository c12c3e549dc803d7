// Stand-in for Firebase Auth (not served by the registry): the result of a sign-in. Not the
// Firebase SDK.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
