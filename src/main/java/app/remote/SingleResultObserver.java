/*
 * Adapts a ResultCallback to a Single: success emits the result and any failure emits an error,
 * and nothing is emitted once the subscriber disposes. onFailure expects a String message and
 * wraps it in a plain Exception.
 */
package app.remote;

import io.reactivex.SingleEmitter;

import app.command.ResultCallback;

public class SingleResultObserver implements ResultCallback {
    private final SingleEmitter emitter;

    public SingleResultObserver(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object result) {
        if (!emitter.isDisposed())
            emitter.onSuccess(result);
    }


    @Override
    public void onError(Throwable t) {
        if (!emitter.isDisposed())
            emitter.onError(t);
    }

    public void fail(String errorMessage) {
        if (!emitter.isDisposed())
            emitter.onError(new Exception(errorMessage));
    }

    @Override
    public void onFailure(Object errorMessage) {
        fail((String) errorMessage);
    }
}
