/*
 * Wraps a thread pool that grows toward ten threads before it queues work. The constructor sizes
 * the core pool from the CPU count and wires in a queue that refuses tasks whenever running plus
 * waiting tasks reach the current pool size. That refusal makes ThreadPoolExecutor add a thread,
 * and once the pool is at its maximum the rejection handler puts the task straight into the queue.
 * Every ExecutorService method forwards to that pool.
 */
package com.jalvivex.core.android;

import app.core2.AppLogger;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class ProtectedExecutorService implements ExecutorService {

    private final AppLogger logger;
    private final int maxThreads;
    /**
     * Shared with BoundedTaskQueue, which reads this executor's active count and pool size on
     * every offer.
     */
    private final CountingThreadPoolExecutor executor;

    @Override
    public List invokeAll(Collection tasks) throws InterruptedException {
        return executor.invokeAll(tasks);
    }

    @Override
    public Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
        return executor.invokeAny(tasks);
    }

    @Override
    public Future submit(Callable task) {
        return executor.submit(task);
    }

    @Override
    public List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return executor.invokeAll(tasks, timeout, unit);
    }

    @Override
    public Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return executor.invokeAny(tasks, timeout, unit);
    }

    @Override
    public Future submit(Runnable task, Object result) {
        return executor.submit(task, result);
    }

    @Override
    public Future submit(Runnable task) {
        return executor.submit(task);
    }

    /**
     * Counts running tasks itself through beforeExecute and afterExecute, replacing the base
     * getActiveCount. afterExecute also runs when a task throws, so the count still goes back
     * down.
     */
    public class CountingThreadPoolExecutor extends ThreadPoolExecutor {

        private final AtomicInteger activeTasks = new AtomicInteger();

        public CountingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            activeTasks.decrementAndGet();
        }

        @Override
        protected void beforeExecute(Thread t, Runnable r) {
            activeTasks.incrementAndGet();
        }

        @Override
        public int getActiveCount() {
            return activeTasks.get();
        }
    }

    public ProtectedExecutorService(AppLogger logger) {
        this.logger = logger;

        int cores = Runtime.getRuntime().availableProcessors();
        logger.logDebug("[ProtectedExecutorService] Device has %d cores", cores);
        // Clamps the core size to between three and ten: 2 cores give 3, 8 cores give 8, and 16
        // cores give 10.
        maxThreads = Math.min(10, Math.max(3, cores));

        BoundedTaskQueue queue = new BoundedTaskQueue();
        executor = new CountingThreadPoolExecutor(maxThreads, 10, 10, TimeUnit.MINUTES, queue);
        executor.setRejectedExecutionHandler(new BlockingRejectionHandler());
        // The queue needs the executor before its first offer, because offer reads the executor's
        // counts.
        queue.setExecutor(executor);
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return executor.awaitTermination(timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        // Only direct execute calls reach this check; submit and invokeAll go straight to the
        // inner pool.
        int activeCount = executor.getActiveCount();
        // The count exceeds maxThreads only after the pool has grown past its core size, for
        // example 5 running tasks with maxThreads 4 (the pool holds at most 10 threads).
        if(activeCount > maxThreads) {
            logger.logWarning("[ProtectedExecutorService] Number of active threads is %s", activeCount);
        }
        executor.execute(command);
    }

    @Override
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public void shutdown() {
        executor.shutdown();
    }

    @Override
    public List shutdownNow() {
        return executor.shutdownNow();
    }

    private static class BlockingRejectionHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            try {
                // put on this unbounded queue does not go through the overridden offer, so the
                // task is queued without the size check. An interrupt while waiting becomes a
                // RejectedExecutionException.
                executor.getQueue().put(r);
            } catch (InterruptedException e) {
                throw new RejectedExecutionException(e);
            }
        }
    }

    private static class BoundedTaskQueue extends LinkedBlockingQueue {

        private ThreadPoolExecutor executor;

        public BoundedTaskQueue() {
            super();
        }

        public void setExecutor(ThreadPoolExecutor executor) {
            this.executor = executor;
        }

        @Override
        public boolean offer(Object task) {
            // Example: with a pool size of 4, 3 running tasks and 0 queued give 3 < 4, so the task
            // waits for a free thread. With 4 running, offer returns false and the pool tries to
            // start another thread.
            int totalTasks = this.executor.getActiveCount() + super.size();
            if (totalTasks < this.executor.getPoolSize()) {
                return super.offer(task);
            } else {
                return false;
            }
        }
    }
}
