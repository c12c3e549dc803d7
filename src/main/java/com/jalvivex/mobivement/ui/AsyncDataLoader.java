/*
 * Runs a Callable on a background executor and publishes its result to LiveData on the main
 * thread, folding overlapping requests into one follow-up run. load() submits the task unless one
 * is already running, in which case it only sets a reload flag. deliverResult, posted back through
 * the main-looper Handler, clears the loading state and then either starts the queued reload or
 * sets the value. close() marks the loader closed, cancels the pending Future and drops posted
 * callbacks, after which load does nothing and no pending result is delivered.
 */
package com.jalvivex.mobivement.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import app.core2.AppLogger;

public final class AsyncDataLoader implements AutoCloseable {

  private final ExecutorService executor;
  private final Callable loader;
  private final AppLogger logger;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final MutableLiveData result = new MutableLiveData();

  private Future pendingTask;
  private boolean loading;
  private boolean reloadRequested;
  private volatile boolean closed;

  public AsyncDataLoader(ExecutorService executor, Callable loader,
      AppLogger logger) {
    this.executor = executor;
    this.loader = loader;
    this.logger = logger;
  }

  @Override
  public void close() {
    this.closed = true;
    if (this.pendingTask != null) {
      this.pendingTask.cancel(true);
      this.pendingTask = null;
    }

    this.mainHandler.removeCallbacksAndMessages(null);
  }

  public LiveData getResult() {
    return this.result;
  }

  public void load() {
    if (this.closed) {
      return;
    }

    // Any number of load() calls during one run collapse into a single follow-up reload.
    if (this.loading) {
      this.reloadRequested = true;
      return;
    }

    this.loading = true;

    try {
      this.pendingTask = this.executor.submit(() -> {
        Object value = null;
        // hasValue separates a failed call from one that returned null: a failure leaves the
        // LiveData unchanged, while a null result is still published.
        boolean hasValue = false;
        try {
          value = this.loader.call();
          hasValue = true;
        } catch (Exception e) {
          if (e instanceof InterruptedException) {
            // Restores the interrupt flag, which cancel(true) in close() can trigger, so the
            // executor thread sees it.
            Thread.currentThread().interrupt();
          }

          if (!this.closed) {
            this.logger.logInfo("Cannot load screen data: %s", new Object[]{e});
          }
        }

        if (this.closed) {
          return;
        }

        Object finalValue = value;
        boolean finalHasValue = hasValue;
        this.mainHandler.post(() -> deliverResult(finalValue, finalHasValue));
      });
    } catch (RejectedExecutionException e) {
      // Clearing loading lets a later load() try again; otherwise every future call would only set
      // reloadRequested.
      this.loading = false;
      this.logger.logInfo("Cannot schedule screen data: %s", new Object[]{e});
    }


  }

  // Runs on the main thread; a reload requested during loading starts a new load instead of publishing.
  private void deliverResult(Object value, boolean hasValue) {
    if (this.closed) {
      return;
    }

    this.pendingTask = null;
    this.loading = false;

    if (this.reloadRequested) {
      this.reloadRequested = false;
      load();
      return;
    }

    if (hasValue) {
      this.result.setValue(value);
    }
  }
}
