package app.agent;

/**
 * Whether this app may change the device's message store (to remove a blocked message).
 */
public interface SmsWritePermissions {

    boolean isWriteEnabled();

    /**
     * Returns false when the platform refuses the change.
     */
    boolean setWriteEnabled(boolean enable);
}
