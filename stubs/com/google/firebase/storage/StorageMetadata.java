// Stand-in for Firebase Storage (not served by the registry): what is known of a stored object.
// Not the Firebase SDK.
package com.google.firebase.storage;

public class StorageMetadata {

    private final StorageReference reference;
    StorageMetadata(StorageReference reference) {
        this.reference = reference;
    }

    public StorageReference getReference() {
        return reference;
    }
}
