package app.notification;

/**
 * Ids of the notifications the app posts, so one can be cancelled by the id it was shown with.
 */
public enum NotificationId {
    SET_PASSWORD(10150);

    private final int id;

    NotificationId(int id) {
        this.id = id;
    }

    public int toInt() {
        return id;
    }
}
