/*
 * Worker backed by a scheduled executor created from the given thread factory. Each scheduling
 * method decorates the runnable through RxJavaPlugins.onSchedule, wraps it in a disposable task,
 * submits it at once when the delay is zero or negative or with a delay otherwise, then hands the
 * Future to the task so disposing the task cancels it. Rejected submissions are reported to
 * RxJavaPlugins.onError.
 */
package rxscheduler;

import reactive.Scheduler;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.disposables.EmptyDisposable;

import plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class NewThreadWorker extends Scheduler.Worker implements Disposable
{

    /**
     * Volatile so schedule on any thread sees a dispose or shutdown made on another; once true,
     * schedule returns EmptyDisposable without touching the executor.
     */
    volatile boolean disposed;
    private final ScheduledExecutorService executor;

    public NewThreadWorker(ThreadFactory threadFactory)
    {
        executor = SchedulerExecutors.newScheduledExecutor(threadFactory);
    }

    @Override
    public Disposable schedule(Runnable runnable)
    {
        // A null unit is fine here because a zero delay takes the submit branch, which never reads
        // the unit.
        return schedule(runnable, 0, null);
    }

    @Override
    public Disposable schedule(Runnable runnable, long delay, TimeUnit unit)
    {
        if (disposed)
        {
            return EmptyDisposable.INSTANCE;
        }
        return scheduleActual(runnable, delay, unit, null);
    }

    @Override
    public void dispose()
    {
        if (!disposed)
        {
            disposed = true;
            // shutdownNow interrupts running tasks and drops queued ones, whereas shutdown below
            // only stops new submissions; in both, only the first call acts.
            executor.shutdownNow();
        }
    }

    public ScheduledTask scheduleActual(final Runnable run, long delayTime, TimeUnit unit, DisposableContainer parent)
    {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        ScheduledTask task = new ScheduledTask(decoratedRun, parent);

        if (parent != null)
        {
            // If the container rejects the task, it is returned without ever being submitted.
            if (!parent.add(task))
            {
                return task;
            }
        }

        Future f;
        try
        {
            if (delayTime <= 0)
            {
                f = executor.submit((Callable)task);
            }
            else
            {
                f = executor.schedule((Callable)task, delayTime, unit);
            }
            task.setFuture(f);
        }
        catch (RejectedExecutionException ex)
        {
            // On rejection the task is taken back out of the container but still returned, unlike
            // the direct methods, which return EmptyDisposable.
            if (parent != null)
            {
                parent.remove(task);
            }
            RxJavaPlugins.onError(ex);
        }

        return task;
    }

    public Disposable scheduleDirect(final Runnable run, long delayTime, TimeUnit unit)
    {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        SingleRunTask task = new SingleRunTask(decoratedRun);

        Future f;
        try
        {
            if (delayTime <= 0)
            {
                f = executor.submit(task);
            }
            else
            {
                f = executor.schedule(task, delayTime, unit);
            }
            task.setFuture(f);
        }
        catch (RejectedExecutionException ex)
        {
            RxJavaPlugins.onError(ex);

            return EmptyDisposable.INSTANCE;
        }

        return task;
    }

    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit)
    {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        // A zero or negative period means back-to-back repetition: ScheduledRunnable resubmits
        // itself after each run, since scheduleAtFixedRate does not accept such periods.
        if (period <= 0L)
        {
            ScheduledRunnable task = new ScheduledRunnable(decoratedRun, executor);

            Future f;
            try
            {
                if (initialDelay <= 0)
                {
                    f = executor.submit(task);
                }
                else
                {
                    f = executor.schedule(task, initialDelay, unit);
                }
                task.setFirstFuture(f);
            }
            catch (RejectedExecutionException ex)
            {
                RxJavaPlugins.onError(ex);

                return EmptyDisposable.INSTANCE;
            }

            return task;
        }

        PeriodicRunnableTask task = new PeriodicRunnableTask(decoratedRun);

        Future f;

        try
        {
            // Fixed-rate runs start every period after the initial delay; PeriodicRunnableTask
            // rethrows failures, which stops later runs.
            f = executor.scheduleAtFixedRate(task, initialDelay, period, unit);
            task.setFuture(f);
        }
        catch (RejectedExecutionException ex)
        {
            RxJavaPlugins.onError(ex);

            return EmptyDisposable.INSTANCE;
        }

        return task;
    }

    public void shutdown()
    {
        if (!disposed)
        {
            disposed = true;
            executor.shutdown();
        }
    }

    @Override
    public boolean isDisposed()
    {
        return disposed;
    }
}
