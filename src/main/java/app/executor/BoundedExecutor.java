/*
 * Runs at most `concurrency` tasks at once on the delegate; further tasks wait in a FIFO queue.
 * execute enqueues and then drains the queue. Each finished task returns its permit and drains
 * again, so waiting tasks start as slots free up. Example: with concurrency 2 and three tasks, the
 * third waits until one of the first two ends.
 */
package app.executor;

import com.google.common.base.Preconditions;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

class BoundedExecutor implements Executor {
  private final LinkedBlockingQueue queue = new LinkedBlockingQueue();
  private final Executor delegate;
  private final Semaphore permits;

  BoundedExecutor(Executor delegate, int concurrency) {
    Preconditions.checkArgument(concurrency > 0, "concurrency must be positive.");
    this.delegate = delegate;
    // A fair semaphore hands out permits in request order.
    this.permits = new Semaphore(concurrency, true);
  }

  private Runnable wrapTask(final Runnable command) {
    return new Runnable() {
      @Override
      public final void run() {
        try {
          command.run();
        } finally {
          // Hand the permit back and start any queued task.
          BoundedExecutor.this.permits.release();
          BoundedExecutor.this.drainQueue();
        }
      }
    };
  }

  private void drainQueue() {
    // Takes a permit first, then a task. The isEmpty recheck after returning an unused permit
    // catches a task offered between poll and release, which would otherwise stay queued with no
    // drain to start it.
    while (this.permits.tryAcquire()) {
      Runnable r = (Runnable) this.queue.poll();
      if (r != null) {
        this.delegate.execute(wrapTask(r));
      } else {
        this.permits.release();
        if (this.queue.isEmpty()) {
          return;
        }
      }
    }
  }

    @Override
    public void execute(Runnable command) {
        this.queue.offer(command);
        drainQueue();
    }
}
