// Stand-in for Firebase Realtime Database (not served by the registry): value listener. Not the
// Firebase SDK.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
