package fingerprint;

/**
 * Tells whether this device can check a fingerprint.
 */
public interface FingerprintAuthenticator {

    /**
     * @return whether a fingerprint reader is present and at least one finger is enrolled
     */
    boolean isAvailable();
}
