package device.admin;

/**
 * Tells whether protection against removing the app is unavailable because it is not licensed.
 */
public interface PreventRemovalAvailabilityProvider {

    boolean isUnlicensed();

    /**
     * Protection against removing the app can be offered.
     */
    default boolean isAvailable() {
        return !isUnlicensed();
    }
}
