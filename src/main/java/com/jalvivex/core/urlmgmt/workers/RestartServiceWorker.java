package com.jalvivex.core.urlmgmt.workers;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalvivex.core.lifetime.BaseApplication;

import app.core2.AppLogger;

/**
 * A worker that tries to restart a service. Used when service is not running due to unexpected
 * behavior. If the service class name is missing or the class cannot be found, the worker fails;
 * any other restart error makes it retry. The reason of the failure is logged.
 *
 * It expects input data to contain serviceClassName under EXTRA_SERVICE_CLASS_NAME tag.
 */
public class RestartServiceWorker extends Worker {
    public RestartServiceWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        AppLogger logger = BaseApplication.getInstance().getFeatureComponent().getLogger();

        // The key is this literal string, so whoever enqueues the worker must use exactly the same
        // one.
        String serviceClassName = getInputData().getString("EXTRA_SERVICE_CLASS_NAME");
        if (serviceClassName == null) {
            logger.warn("[RestartServiceWorker] Service class name is missing in input data.");
            return Result.failure();
        }

        try {
            // Needs the fully qualified class name; a missing class stays missing on retry, hence
            // failure.
            Class<?> serviceClass = Class.forName(serviceClassName);
            Intent serviceIntent = new Intent(getApplicationContext(), serviceClass);
            // The started service must call startForeground promptly or the system stops it; a
            // refused background start throws and is retried below.
            getApplicationContext().startForegroundService(serviceIntent);

            logger.info("[RestartServiceWorker] Service %s restarted successfully.", serviceClassName);
            return Result.success();
        } catch (ClassNotFoundException e) {
            logger.error("[RestartServiceWorker] Service class not found: " + serviceClassName, e);
            return Result.failure();
        } catch (Exception e) {
            logger.error("[RestartServiceWorker] Failed to restart service: " + serviceClassName, e);
            return Result.retry();
        }
    }
}
