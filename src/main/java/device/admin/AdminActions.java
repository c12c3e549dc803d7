package device.admin;

/**
 * Event-bus actions about the app's device administrator.
 */
public final class AdminActions {
    /**
     * The admin was enabled or disabled; the extras tell which.
     */
    public static final String ACTION_STATE_CHANGED = AdminActions.class.getCanonicalName() + ".STATE_CHANGED";
    /**
     * Same as ACTION_STATE_CHANGED, delivered synchronously.
     */
    public static final String ACTION_STATE_CHANGED_SYNC = AdminActions.class.getCanonicalName() + ".STATE_CHANGED_SYNC";
    /**
     * The user asked to disable the admin.
     */
    public static final String ACTION_DISABLE_REQUESTED = AdminActions.class.getCanonicalName() + ".DISABLE_REQUESTED";

    private AdminActions() {
    }
}
