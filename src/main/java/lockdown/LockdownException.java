package lockdown;

/**
 * Raised when a lockdown cannot be started, stopped or navigated.
 */
public class LockdownException extends Exception {

    public LockdownException(String message) {
        super(message);
    }

    public LockdownException(Throwable cause) {
        super(cause);
    }

    public LockdownException(String message, Throwable cause) {
        super(message, cause);
    }
}
