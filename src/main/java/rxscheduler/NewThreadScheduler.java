/*
 * Scheduler in which each worker gets its own executor from the same thread factory. The default
 * factory's priority comes from the rx2.newthread-priority system property, default 5, clamped to
 * 1..10, so 42 becomes 10.
 */
package rxscheduler;

import reactive.Scheduler;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler
{

    private static final RxThreadFactory DEFAULT_THREAD_FACTORY;

    final ThreadFactory threadFactory;

    static
    {
        int priority = Integer.getInteger("rx2.newthread-priority", 5);
        priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));

        DEFAULT_THREAD_FACTORY =
                new RxThreadFactory("RxNewThreadScheduler", priority);
    }

    public NewThreadScheduler()
    {
         this(DEFAULT_THREAD_FACTORY);
    }

    public NewThreadScheduler(ThreadFactory threadFactory)
    {
        this.threadFactory = threadFactory;
    }

    @Override
    public Worker createWorker()
    {
        return new NewThreadWorker(threadFactory);
    }

}
