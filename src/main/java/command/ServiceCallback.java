package command;

/**
 * Outcome of one server call: the parsed result, the server's failure message, or the error that
 * kept the call from completing.
 */
public interface ServiceCallback<T, E> {
    void onSuccess(T result);

    void onFailure(E error);

    void onFatal(Throwable throwable);
}
