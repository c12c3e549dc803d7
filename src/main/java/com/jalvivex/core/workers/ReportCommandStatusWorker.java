/*
 * Reports a command's status to the command service from a WorkManager job and waits for the
 * asynchronous callback to decide the job's result. The status model is Gson-encoded JSON under
 * "server_command_status_model". It is decoded and handed to reportStatus, whose callback releases
 * a single-count latch and, only on success, sets an atomic flag. onSuccess maps to success;
 * onError, onFailure, a timeout or an interrupt map to retry; a stop request or an exhausted
 * attempt count maps to failure.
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
import com.jalvivex.core.model.command.send.ServerCommandStatusModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReportCommandStatusWorker extends Worker {

    public ReportCommandStatusWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        AppComponentBase featureComponent = BaseApplication.getInstance().getFeatureComponent();
        AppLogger logger = featureComponent.getLogger();
        CommandSink commandService = featureComponent.getCommandService();

        // The attempt count starts at 0, so the job stops retrying once WorkManager reaches its
        // twelfth attempt, where the count is 11.
        int retryCount = getRunAttemptCount();
        if (retryCount > 10) {
            logger.logInfo("[ReportCommandStatusWorker] Max retries reached.");
            return Result.failure();
        }

        String reportStatusJson = getInputData().getString("server_command_status_model");
        // The decoded model is passed to reportStatus as is, with no check of its own.
        ServerCommandStatusModel serverCommandStatusModel = new Gson().fromJson(reportStatusJson, ServerCommandStatusModel.class);
        // Counted down by whichever callback fires first; the flag becomes true only in onSuccess,
        // before its count-down.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicBoolean success = new AtomicBoolean(false);

        commandService.reportStatus(serverCommandStatusModel, new ResultCallback<Void, String>() {
            @Override
            public void onError(String errorMessage) {
                logger.logInfo("[ReportCommandStatusWorker] Error: " + errorMessage);
                latch.countDown();
            }

            @Override
            public void onSuccess(Void nothing) {
                logger.logVerbose("[ReportCommandStatusWorker] Successfully reported command status.");
                success.set(true);
                latch.countDown();
            }

            @Override
            public void onFailure(Throwable fatalError) {
                logger.logError("[ReportCommandStatusWorker] Fatal error: ", fatalError);
                latch.countDown();

            }
        });

        try {
            // Polls in 1-second steps up to 30 times, about 30 seconds, so a stop request is
            // noticed within a second.
            for (int i = 0; i < 30; i++) {
                if (isStopped()) {
                    logger.logInfo("[ReportCommandStatusWorker] Worker stopped during wait, exiting early.");
                    return Result.failure();
                }
                boolean completed = latch.await(1, TimeUnit.SECONDS);
                if (completed) {
                    // A completed latch with the flag still false means onError or onFailure
                    // fired, which asks for a retry.
                    return success.get() ? Result.success() : Result.retry();
                }
            }
            logger.logInfo("[ReportCommandStatusWorker] Timeout waiting for reportCommandStatus response.");
            return Result.retry();

        } catch (InterruptedException e) {
            // Re-sets the interrupt status that await cleared, so the interruption is not lost.
            Thread.currentThread().interrupt();
            logger.logError("[ReportCommandStatusWorker] Interrupted: ", e);
            return Result.retry();
        }
    }
}
