package app.firebase;

/**
 * Result of a Firebase call that yields a url or text: onSuccess with it, or onFailure.
 */
public interface AvatarLoadCallback {
    void onSuccess(String url);

    void onFailure();
}
