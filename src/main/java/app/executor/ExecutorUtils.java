/*
 * Static factories for three executors. The direct one runs tasks on the caller's thread. The
 * bounded one limits concurrency on a delegate. The sequential one is Guava's, and runs tasks one
 * at a time in submission order on a delegate.
 */
package app.executor;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public abstract class ExecutorUtils {
  public static Executor directExecutor() {
    return DirectExecutor.INSTANCE;
  }

  public static Executor boundedExecutor(Executor delegate, int concurrency) {
    return new BoundedExecutor(delegate, concurrency);
  }

  public static Executor sequentialExecutor(Executor delegate) {
    return MoreExecutors.newSequentialExecutor(delegate);
  }

  private static enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
      // Runs synchronously, so any exception from the task reaches the caller of execute.
      command.run();
    }
  }
}
