package results;

/**
 * The outcome of one PIN operation: a result, or the error that stopped it.
 */
public class OperationResult<T> {

    private final T result;
    private final Throwable error;

    private OperationResult(T result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public static <T> OperationResult<T> success(T result) {
        return new OperationResult<>(result, null);
    }

    public static <T> OperationResult<T> failure(Throwable error) {
        return new OperationResult<>(null, error);
    }

    public T getResult() {
        return result;
    }

    public Throwable getError() {
        return error;
    }
}
