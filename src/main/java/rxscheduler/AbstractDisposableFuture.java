/*
 * Base for tasks whose scheduled Future sits in an atomic reference, with two shared sentinels
 * marking finished and disposed. The scheduler stores the Future through setFuture after
 * submitting, while dispose can race with it from any thread; whichever runs second sees the
 * other's value and acts on it.
 */
package rxscheduler;

import io.reactivex.disposables.Disposable;

import functions.Functions;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

abstract class AbstractDisposableFuture
        extends AtomicReference<Future>
        implements Disposable
{

    protected static final FutureTask FINISHED = new FutureTask(Functions.EMPTY_RUNNABLE, null);
    protected static final FutureTask DISPOSED = new FutureTask(Functions.EMPTY_RUNNABLE, null);

    protected final Runnable task;

    /**
     * Set by subclasses while the task body runs; cancel passes runner != currentThread so a task
     * disposing itself does not interrupt its own thread.
     */
    protected Thread runner;

    /**
     * If dispose already ran, the newly submitted Future is cancelled here; if the task already
     * finished, the Future is simply not stored.
     */
    public final void setFuture(Future newValue)
    {
        Future cur;
        while(true)
        {
            cur = get();
            if (cur == FINISHED)
            {
                break;
            }
            if (cur == DISPOSED)
            {
                newValue.cancel(runner != Thread.currentThread());
                break;
            }
            if (compareAndSet(cur, newValue))
            {
                break;
            }
        }
    }

    AbstractDisposableFuture(Runnable task)
    {
        this.task = task;
    }

    @Override
    public final void dispose()
    {
        Future futureCurr = get();
        if(futureCurr == FINISHED || futureCurr == DISPOSED) {
            return;
        }

        if(compareAndSet(futureCurr, DISPOSED)){
            if(futureCurr != null) {
                futureCurr.cancel(runner != Thread.currentThread());
            }
        }
    }

    @Override
    public final boolean isDisposed()
    {
        Future futureCurr = get();
        return futureCurr == FINISHED || futureCurr == DISPOSED;
    }
}
