/*
 * One-shot task marked finished whether its body returns or throws, so dispose becomes a no-op and
 * isDisposed true; exceptions surface through the Future.
 */
package rxscheduler;

import java.util.concurrent.Callable;

public final class SingleRunTask extends AbstractDisposableFuture implements Callable<Void>
{
    public SingleRunTask(Runnable task)
    {
        super(task);
    }

    @Override
    public Void call() {
        this.runner = Thread.currentThread();
        try {
            task.run();
        } finally {
            lazySet(FINISHED);
            this.runner = null;
        }
        return null;
    }
}
