/*
 * Adapts a ResultCallback to a Completable: it completes on success and errors on failure, and
 * nothing is emitted after the subscriber disposes. The success result is cast to Void, so only
 * null passes; onFailure expects a String message.
 */
package app.remote;

import app.command.ResultCallback;

public class VoidResultObserver implements ResultCallback {
    final io.reactivex.CompletableEmitter emitter;

    public VoidResultObserver(io.reactivex.CompletableEmitter emitter) {
        this.emitter = emitter;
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

    public void complete(Void t) {
        if (!emitter.isDisposed())
            emitter.onComplete();
    }

    @Override
    public void onSuccess(Object result) {
        complete((Void) result);
    }
}
