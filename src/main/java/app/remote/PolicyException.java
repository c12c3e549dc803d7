/*
 * A checked exception that carries a message and, optionally, the underlying cause.
 */
package app.remote;

public class PolicyException extends Exception {
    public PolicyException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public PolicyException(String detailMessage) {
        super(detailMessage);
    }
}
