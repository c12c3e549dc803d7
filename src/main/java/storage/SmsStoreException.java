package storage;

/**
 * Checked failure of a store write, keeping the database exception as its cause.
 */
public class SmsStoreException extends Exception {

    public SmsStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
