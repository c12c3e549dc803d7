package app.remote;

import app.command.ResultCallback;

/**
 * Passes callback outcomes to a completion emitter and signals nothing after disposal.
 */
public class VoidResultObserver implements ResultCallback {
    final P6.c_2 emitter;

    public VoidResultObserver(P6.c_2 emitter) {
        this.emitter = emitter;
    }


    @Override
    public void onError(Throwable t) {
        if (!emitter.isDisposed())
            emitter.a(t);
    }

    public void fail(String errorMessage) {
        if (!emitter.isDisposed())
            emitter.a(new Exception(errorMessage));
    }

    @Override
    public void onFailure(Object errorMessage) {
        fail((String) errorMessage);
    }

    public void complete(Void t) {
        if (!emitter.isDisposed())
            emitter.b();
    }

    /**
     * The result carries no data. A non-null result of any other type fails the Void cast.
     */
    @Override
    public void onSuccess(Object result) {
        complete((Void) result);
    }
}
