package app.device.policy;

/**
 * Device policy controlling whether additional users may be added on the device.
 */
public interface MultipleUsersPolicy {

    /**
     * Whether the current device supports multiple users at all.
     */
    default boolean multipleUsersSupported() {
        // Reports support by default; only an implementation that overrides this can say
        // otherwise.
        return true;
    }

    /**
     * Enables or disables multiple-user creation on the device.
     */
    void allowMultipleUsers(boolean allow);

    /**
     * Whether multiple users are currently allowed on the device.
     */
    boolean multipleUsersAllowed();
}
