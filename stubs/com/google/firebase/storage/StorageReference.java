// Stand-in for Firebase Storage (not served by the registry): a path in the in-memory store.
// Download urls are data: urls holding the stored bytes, which Glide and Uri read as they are.
// Not the Firebase SDK.
package com.google.firebase.storage;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;
import java.util.Locale;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder result = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            result.append('/').append(segment);
        }
        return new StorageReference(storage, result.toString());
    }

    private String getPath() {
        return path.isEmpty() ? "/" : path;
    }

    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        storage.put(path, bytes);
        return Tasks.forResult(new UploadTask.TaskSnapshot(new StorageMetadata(this)));
    }

    public Task<Uri> getDownloadUrl() {
        byte[] bytes = storage.get(path);
        if (bytes == null) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + getPath()));
        }
        String url = "data:" + contentType() + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
        return Tasks.forResult(Uri.parse(url));
    }

    private String contentType() {
        String lower = path.toLowerCase(Locale.US);
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference
                && ((StorageReference) other).storage == storage
                && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "memory://storage" + getPath();
    }
}
