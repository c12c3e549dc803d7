package http;

/**
 * The server answered with a status outside 2xx. The status and the body it sent are kept.
 */
public class HttpStatusException extends Exception {

    private final StatusCode statusCode;
    private final String responseBody;

    public HttpStatusException(int status, String reason, String responseBody) {
        super(status + " " + (reason == null ? "" : reason));
        this.statusCode = new StatusCode(status);
        this.responseBody = responseBody;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public static final class StatusCode {
        private final int value;

        StatusCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
