/*
 * Self-repeating task for zero-period scheduling: each call runs the body, then resubmits itself
 * to the same executor. The first submission's Future is kept in futureFirst and each resubmission
 * replaces futureSecond, so dispose can cancel whichever is pending by swapping both to a DISPOSED
 * sentinel local to this class.
 */
package rxscheduler;

import io.reactivex.disposables.Disposable;

import functions.Functions;

import plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

final class ScheduledRunnable
        implements Callable<Void>, Disposable
{
    static final FutureTask DISPOSED = new FutureTask(Functions.EMPTY_RUNNABLE, null);

    final Runnable task;
    final ExecutorService executor;
    final AtomicReference futureFirst;
    final AtomicReference futureSecond;
    Thread runner;

    ScheduledRunnable(Runnable task, ExecutorService executor)
    {
        this.task = task;
        this.futureFirst = new AtomicReference();
        this.futureSecond = new AtomicReference();
        this.executor = executor;
    }

    @Override
    public Void call()
    {
        this.runner = Thread.currentThread();
        try
        {
            task.run();
            // After the executor shuts down, submit throws RejectedExecutionException, which the
            // catch below reports, ending the loop; an exception from the body likewise ends it
            // without resubmitting.
            setSecondFuture(executor.submit(this));
            this.runner = null;
        }
        catch (Throwable ex)
        {
            this.runner = null;
            RxJavaPlugins.onError(ex);
        }

        return null;
    }

    void setFirstFuture(Future newValue)
    {
        Future cur;
        while(true)
        {
            cur = (Future)this.futureFirst.get();
            if (cur == DISPOSED)
            {
                newValue.cancel(runner != Thread.currentThread());
                break;
            }
            if (futureFirst.compareAndSet(cur, newValue))
            {
                break;
            }
        }
    }

    void setSecondFuture(Future newValue)
    {
        Future cur;
        while(true)
        {
            cur = (Future)this.futureSecond.get();
            if (cur == DISPOSED)
            {
                // A resubmission arriving after dispose is cancelled at once; as this runs inside
                // call on the runner thread, it is cancelled without interrupting.
                newValue.cancel(runner != Thread.currentThread());
                break;
            }
            if (futureSecond.compareAndSet(cur, newValue))
            {
                break;
            }
        }
    }

    @Override
    public void dispose()
    {
        Future f = (Future)futureFirst.getAndSet(DISPOSED);
        if (f != null && f != DISPOSED)
        {
            f.cancel(runner != Thread.currentThread());
        }
        f = (Future)futureSecond.getAndSet(DISPOSED);
        if (f != null && f != DISPOSED)
        {
            f.cancel(runner != Thread.currentThread());
        }
    }

    @Override
    public boolean isDisposed()
    {
        // Checking futureFirst is enough because dispose always swaps it to DISPOSED.
        return futureFirst.get() == DISPOSED;
    }
}
