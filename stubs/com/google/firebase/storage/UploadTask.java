// Stand-in for Firebase Storage (not served by the registry): holds the snapshot type of a
// finished upload (putBytes gives a Task of it). Not the Firebase SDK.
package com.google.firebase.storage;

public final class UploadTask {

    private UploadTask() {
    }

    public static class TaskSnapshot {
        private final StorageMetadata metadata;

        TaskSnapshot(StorageMetadata metadata) {
            this.metadata = metadata;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}
