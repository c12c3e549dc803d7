// Stand-in for Firebase Realtime Database (not served by the registry): thrown for values and
// paths the database refuses. Not the Firebase SDK.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
