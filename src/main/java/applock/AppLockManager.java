package applock;

/**
 * The parent's app lock: the passcode that opens the app, whether the app is locked right now, and
 * whether a fingerprint may stand in for the passcode.
 */
public interface AppLockManager {

    /**
     * @return the alias under which the passcode screen keeps its key.
     */
    String getKeyAlias();

    /**
     * @return whether an encoded passcode is stored on this device.
     */
    boolean hasPasscode();

    /**
     * @return the encoded passcode that the passcode screen checks entries against.
     */
    String getStoredAlias();

    /**
     * @return the parent's password as the server keeps it, encrypted; empty when none.
     */
    String getPasscode();

    /**
     * Encodes the given passcode and stores it.
     */
    void savePasscode(String passcode);

    /**
     * Stores a passcode that the passcode screen has already encoded.
     */
    void saveEncodedPasscode(String encodedPasscode);

    void clearPasscode();

    boolean isFingerprintEnabled();

    void setFingerprintEnabled(boolean enabled);

    /**
     * @return whether the app is locked and a passcode exists to open it.
     */
    boolean isLocked();

    void lock();

    void markUnlocked();
}
