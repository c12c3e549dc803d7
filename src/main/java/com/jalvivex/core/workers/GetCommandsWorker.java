/*
 * Sends a device token to the command service and blocks the worker thread until the asynchronous
 * callback answers, then turns that answer into a WorkManager result. The model arrives as
 * Gson-encoded JSON under "device_token_model", and a single-count latch with an atomic flag
 * carries the callback's outcome back to doWork. onSuccess maps to success, and every other
 * callback maps to retry, as do a timeout, an interrupt and an exception thrown while starting the
 * call. A missing dependency, missing or unparsable input, or a stop request maps to failure. No
 * cap on the attempt count is applied here.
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
import com.jalvivex.core.model.DeviceTokenModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class GetCommandsWorker extends Worker {

    public GetCommandsWorker(Context context, WorkerParameters workerParams) {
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

        String tokenModelJson = getInputData().getString("device_token_model");
        if (tokenModelJson == null) {
            logger.logInfo("[GetCommandsWorker] No deviceTokenModel provided.");
            return Result.failure();
        }

        DeviceTokenModel tokenModel;
        try {
            // Malformed JSON throws from Gson and is caught below as a permanent failure. An empty
            // string or JSON null instead returns null, which the following check catches.
            tokenModel = new Gson().fromJson(tokenModelJson, DeviceTokenModel.class);
        } catch (Exception e) {
            logger.logInfo("[GetCommandsWorker] Exception while parsing DeviceTokenModel: " + e.getMessage(), e);
            return Result.failure();
        }
        if (tokenModel == null) {
            logger.logInfo("[GetCommandsWorker] Failed to parse DeviceTokenModel from input JSON.");
            return Result.failure();
        }

        // The latch is released by whichever callback fires first. The flag is set only in
        // onSuccess, before the count-down, and AtomicBoolean makes it visible across the
        // callback's thread.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicBoolean success = new AtomicBoolean(false);

        // An exception thrown while starting the request, before any callback runs, is treated as
        // transient and retried.
        try {
            commandService.sendDeviceToken(tokenModel, new ResultCallback<JSONObject, String>() {
                @Override
                public void onError(String errorMessage) {
                    logger.logInfo("[GetCommandsWorker] Error: " + errorMessage);
                    latch.countDown();
                }

                @Override
                public void onSuccess(JSONObject commandsPayload) {
                    logger.logVerbose("[GetCommandsWorker] Successfully retrieved commands.");
                    success.set(true);
                    latch.countDown();
                }

                @Override
                public void onFailure(Throwable fatalError) {
                    logger.logError("[GetCommandsWorker] Fatal error: ", fatalError);
                    latch.countDown();
                }
            });
        } catch (Exception e) {
            logger.logInfo("[GetCommandsWorker] Exception when calling getCommands: " + e.getMessage(), e);
            return Result.retry();
        }

        try {
            // Waits in 1-second slices up to 30 times, about 30 seconds in all, so a stop request
            // seen through isStopped is acted on within a second.
            for (int i = 0; i < 30; i++) {
                if (isStopped()) {
                    logger.logInfo("[GetCommandsWorker] Worker stopped during wait, exiting early.");
                    return Result.failure();
                }
                boolean completed = latch.await(1, TimeUnit.SECONDS);
                if (completed) {
                    // onError and onFailure release the latch with the flag still false, so they
                    // yield a retry.
                    return success.get() ? Result.success() : Result.retry();
                }
            }
            logger.logInfo("[GetCommandsWorker] Timeout waiting for getCommands response.");
            // A response arriving after this timeout is ignored, because nothing waits on the
            // latch any more.
            return Result.retry();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared before the worker returns.
            Thread.currentThread().interrupt();
            logger.logError("[GetCommandsWorker] Interrupted: ", e);
            return Result.retry();
        }
    }
}
