// Stand-in for Firebase Realtime Database (not served by the registry): transaction handler and
// result. Not the Firebase SDK.
package com.google.firebase.database;

public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        private final boolean success;

        private Result(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    private Transaction() {
    }

    public static Result abort() {
        return new Result(false);
    }

    public static Result success(MutableData resultData) {
        return new Result(true);
    }
}
