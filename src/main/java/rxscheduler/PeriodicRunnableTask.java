/*
 * Fixed-rate task body: a failure marks the task finished, reports the error and rethrows it, and
 * the rethrow makes the executor suppress all later runs.
 */
package rxscheduler;

import plugins.RxJavaPlugins;

public final class PeriodicRunnableTask extends AbstractDisposableFuture
    implements Runnable
{

    public PeriodicRunnableTask(Runnable task)
    {
        super(task);
    }

    @Override
    public void run()
    {
        this.runner = Thread.currentThread();
        try
        {
            task.run();
            this.runner = null;
        }
        catch (Throwable ex)
        {
            this.runner = null;
            lazySet(FINISHED);
            RxJavaPlugins.onError(ex);
            throw ex;
        }
    }
}
