/*
 * Template operation: handle first runs the subclass's prepare, then passes buildValue's result to
 * the subscriber's onResult.
 */
package app.writer;

import operation.Operation;
import operation.Subscriber;

public abstract class ResultWriter extends Operation {

    protected abstract Object buildValue();

    protected abstract void prepare(Subscriber subscriber);

    @Override
    protected final void handle(Subscriber subscriber) {
        prepare(subscriber);
        subscriber.onResult(buildValue());
    }

}
