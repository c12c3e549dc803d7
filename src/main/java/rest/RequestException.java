package rest;

/**
 * Thrown by HttpRestClient when a request cannot be completed. The cause tells why: an
 * http.NetworkException when the server was not reached, an http.HttpStatusException when it
 * answered with an error status, or the conversion error when the body could not be read.
 */
public class RequestException extends Exception {

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
