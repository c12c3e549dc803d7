package app.billing;

/**
 * Outcome of a store request: a status code (0 is success), its message, extra details and
 * whether the request ran in test mode.
 */
public class TaskResult {
    private int code = 0;
    private String message = "";
    private String details = "";
    private boolean testMode = false;

    public TaskResult() {
    }

    public TaskResult(int code, String message) {
        setStatus(code, message);
    }

    public void setStatus(int code, String message) {
        this.code = code;
        this.message = message == null ? "" : message;
        this.details = "";
    }

    public void setDetails(String details) {
        this.details = details == null ? "" : details;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return "code=" + code + " message=" + message + (details.isEmpty() ? "" : " details=" + details)
                + (testMode ? " (test)" : "");
    }

    public boolean isTestMode() {
        return testMode;
    }
}
