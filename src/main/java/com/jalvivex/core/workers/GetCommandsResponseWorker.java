/*
 * Sends a target device token to the command service and blocks the worker thread until the
 * asynchronous callback answers, then turns that answer into a WorkManager result. The model
 * arrives as Gson-encoded JSON under "target_device_token_model". A single-count latch and an
 * atomic flag carry the callback's outcome back to doWork. onSuccess maps to success, while
 * onError, onFailure, a timeout or an interrupt map to retry. A missing dependency, missing input,
 * a null model, a stop request or an exhausted attempt count map to failure.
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
import com.jalvivex.core.model.TargetDeviceTokenModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class GetCommandsResponseWorker extends Worker {

    public GetCommandsResponseWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        AppComponentBase featureComponent = BaseApplication.getInstance().getFeatureComponent();
        AppLogger logger = featureComponent != null ? featureComponent.getLogger() : null;
        CommandSink commandService = featureComponent != null ? featureComponent.getCommandService() : null;
        if (logger == null || commandService == null) {
            return Result.failure();
        }

        // getRunAttemptCount is 0 on the first run, so the job gives up when WorkManager starts
        // its twelfth attempt, where the count is 11.
        int retryCount = getRunAttemptCount();
        if (retryCount > 10) { // Max retries reached
            logger.logInfo("[GetCommandsResponseWorker] Max retries reached.");
            return Result.failure();
        }

        String targetDeviceTokenJson = getInputData().getString("target_device_token_model");
        if (targetDeviceTokenJson == null) {
            logger.logInfo("[GetCommandsResponseWorker] No TargetDeviceTokenModel provided.");
            return Result.failure();
        }

        Gson gson = new Gson();
        // An empty string or a JSON null literal makes Gson return null, which the next check
        // turns into a failure.
        TargetDeviceTokenModel targetDeviceTokenModel = gson.fromJson(targetDeviceTokenJson, TargetDeviceTokenModel.class);
        if (targetDeviceTokenModel == null) {
            logger.logInfo("[GetCommandsResponseWorker] Failed to parse TargetDeviceTokenModel from input JSON.");
            return Result.failure();
        }

        // Whichever callback fires first counts the latch down. The flag is set only in onSuccess,
        // before its count-down, so it is already visible when await returns true. AtomicBoolean
        // is used because the callback may run on another thread.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicBoolean success = new AtomicBoolean(false);

        // Initiate the getCommandsResponse request
        commandService.sendTargetToken(targetDeviceTokenModel, new ResultCallback<JSONObject, String>() {
            @Override
            public void onError(String errorMessage) {
                logger.logInfo("[GetCommandsResponseWorker] Error: " + errorMessage);
                latch.countDown();
            }

            @Override
            public void onSuccess(JSONObject response) {
                logger.logVerbose("[GetCommandsResponseWorker] Successfully retrieved commands response.");
                success.set(true);
                latch.countDown();
            }

            @Override
            public void onFailure(Throwable fatalError) {
                logger.logError("[GetCommandsResponseWorker] Fatal error: ", fatalError);
                latch.countDown();
            }
        });

        try {
            // Waits in 1-second slices up to 30 times, about 30 seconds in total, so a stop
            // request seen through isStopped is noticed within a second instead of only after the
            // full wait.
            for (int i = 0; i < 30; i++) {
                if (isStopped()) {
                    logger.logInfo("[GetCommandsResponseWorker] Worker stopped during wait, exiting early.");
                    return Result.failure();
                }
                boolean completed = latch.await(1, TimeUnit.SECONDS);
                if (completed) {
                    // onError and onFailure release the latch without setting the flag, so both
                    // lead to a retry.
                    return success.get() ? Result.success() : Result.retry();
                }
            }
            logger.logInfo("[GetCommandsResponseWorker] Timeout waiting for getCommandsResponse response.");
            // A callback that arrives after this point only counts down a latch nobody waits on,
            // so its outcome is ignored.
            return Result.retry();
        } catch (InterruptedException e) {
            // Restores the interrupt status that await cleared, so code further up the thread
            // still sees the interruption.
            Thread.currentThread().interrupt();
            logger.logError("[GetCommandsResponseWorker] Interrupted: ", e);
            return Result.retry();
        }
    }
}
