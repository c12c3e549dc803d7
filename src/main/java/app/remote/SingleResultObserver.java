package app.remote;

import P6.u_2;

import app.command.ResultCallback;

/**
 * Passes callback results to a single-value emitter and drops any result that arrives after
 * disposal.
 */
public class SingleResultObserver implements ResultCallback {
    private final u_2 emitter;

    public SingleResultObserver(u_2 emitter) {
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
            emitter.a(t);
    }

    public void fail(String errorMessage) {
        if (!emitter.isDisposed())
            emitter.a(new Exception(errorMessage));
    }

    /**
     * The failure payload must be a String, or the cast throws.
     */
    @Override
    public void onFailure(Object errorMessage) {
        fail((String) errorMessage);
    }
}
