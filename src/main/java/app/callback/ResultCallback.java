/*
 * Callback pair that reports an untyped result object, either on success or on failure.
 */
package app.callback;

public interface ResultCallback {
    void onSuccess(Object o);
    void onFailure(Object o);
}
