/*
 * Sends a server command to the command service from a WorkManager job and blocks until the
 * asynchronous callback decides the job's result. The command model is Gson-encoded JSON under
 * "server_command_model". A single-count latch and an atomic flag carry the callback's outcome
 * back to doWork. onSuccess maps to success, while onError, onFailure, a timeout or an interrupt
 * map to retry. Missing input, a stop request or an exhausted attempt count maps to failure.
 */
package com.jalvivex.core.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.command.CommandSink;
import app.command.ResultCallback;
import app.core.AppComponentBase;
import app.core2.AppLogger;

import com.google.gson.Gson;
import com.jalvivex.core.lifetime.BaseApplication;
import com.jalvivex.core.model.command.send.ServerCommandModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SendCommandWorker extends Worker {
    public SendCommandWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        AppComponentBase featureComponent = BaseApplication.getInstance().getFeatureComponent();
        AppLogger logger = featureComponent.getLogger();
        CommandSink commandService = featureComponent.getCommandService();

        // The attempt count is 0 on the first run, so the job gives up on the twelfth attempt,
        // where the count is 11.
        int retryCount = getRunAttemptCount();
        if (retryCount > 10) {
            logger.logInfo("[SendCommandWorker] Max retries reached.");
            return Result.failure();
        }

        String modelJson = getInputData().getString("server_command_model");
        if (modelJson == null) {
            logger.logInfo("[SendCommandWorker] No ServerCommandModel provided.");
            return Result.failure();
        }

        Gson gson = new Gson();
        // Malformed JSON throws from Gson and leaves doWork. Whatever Gson returns, null included,
        // is passed to sendCommand as is.
        ServerCommandModel model = gson.fromJson(modelJson, ServerCommandModel.class);

        // The latch is released by whichever callback fires first; the flag is set only in
        // onSuccess, before that release, so doWork reads the right outcome.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicBoolean success = new AtomicBoolean(false);

        commandService.sendCommand(model, new ResultCallback<Void, String>() {
            @Override
            public void onError(String errorMessage) {
                logger.logInfo("[SendCommandWorker] Error: " + errorMessage);
                latch.countDown();
            }

            @Override
            public void onSuccess(Void nothing) {
                logger.logVerbose("[SendCommandWorker] Successfully sent command.");
                success.set(true);
                latch.countDown();
            }

            @Override
            public void onFailure(Throwable fatalError) {
                logger.logError("[SendCommandWorker] Fatal error: ", fatalError);
                latch.countDown();
            }
        });

        try {
            // Waits in 1-second slices up to 30 times, about 30 seconds overall, so a stop request
            // is seen within a second.
            for (int i = 0; i < 30; i++) {
                if (isStopped()) {
                    logger.logInfo("[SendCommandWorker] Worker stopped during wait, exiting early.");
                    return Result.failure();
                }
                boolean completed = latch.await(1, TimeUnit.SECONDS);
                if (completed) {
                    // If onError or onFailure released the latch, the flag stays false and the job
                    // is retried.
                    return success.get() ? Result.success() : Result.retry();
                }
            }
            logger.logInfo("[SendCommandWorker] Timeout waiting for sendCommand response.");
            return Result.retry();
        } catch (InterruptedException e) {
            // Restores the interrupt status cleared by await, so the interruption stays visible to
            // the thread.
            Thread.currentThread().interrupt();
            logger.logError("[SendCommandWorker] Interrupted: ", e);
            return Result.retry();
        }
    }
}
