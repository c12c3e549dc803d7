package app.command;

/**
 * Outcome of an asynchronous request: a result of type T, a failure reported with a value of
 * type E (usually the server's message), or an exception.
 * <p>
 * Services report a failure through {@link #onFailure(Object)} and an exception through
 * {@link #onError(Throwable)}. Receivers name these outcomes differently, so every method has a
 * default: each failure name hands on to the next one along its chain and the last one ignores
 * it. A receiver overrides the one name it uses and still hears the outcome.
 * <ul>
 * <li>failure: onFailure(E) &rarr; handleError(E) &rarr; onError(E)</li>
 * <li>exception: onError(Throwable) &rarr; onFailure(Throwable) &rarr; onFatalError(Throwable)
 * &rarr; onFatal(Throwable)</li>
 * </ul>
 */
public interface ResultCallback<T, E> {

    default void onSuccess(T result) {
    }

    default void onFailure(E error) {
        handleError(error);
    }

    default void handleError(E error) {
        onError(error);
    }

    default void onError(E error) {
    }

    default void onError(Throwable throwable) {
        onFailure(throwable);
    }

    default void onFailure(Throwable throwable) {
        onFatalError(throwable);
    }

    default void onFatalError(Throwable throwable) {
        onFatal(throwable);
    }

    default void onFatal(Throwable throwable) {
    }
}
