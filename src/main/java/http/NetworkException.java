package http;

import java.io.IOException;

/**
 * The server could not be reached or the connection broke while a request was under way. The I/O
 * error that caused it is kept as the cause.
 */
public class NetworkException extends Exception {

    public NetworkException(String message, IOException cause) {
        super(message, cause);
    }
}
