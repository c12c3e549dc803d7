/*
 * Runs as a WorkManager job that turns a JSON object passed under the "extras" input key into a
 * Bundle and broadcasts it through the app's NotificationService with the appTrulyInstalledAction
 * action. doWork first takes the logger and notification service from the application's feature
 * component. It then parses the input with jsonToBundle and finally broadcasts. Missing input, a
 * parse error or a missing service ends the job as a failure, while an exception from the
 * broadcast itself asks WorkManager to retry.
 */
package com.jalvivex.core.workers;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.AppComponentBase;
import app.core.BroadcastActions;
import app.core2.AppLogger;

import com.jalvivex.core.lifetime.BaseApplication;

import notifications.NotificationService;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTrulyInstalledWorker extends Worker {

    public AppTrulyInstalledWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Copies only top-level boolean, int, long, double and string values; nested objects, arrays
     * and JSON null are skipped without notice. For example {"a":1,"b":[2],"c":"x"} yields a
     * Bundle holding int a=1 and string c="x". Malformed JSON is rethrown as an unchecked
     * exception, which doWork catches and turns into a failure.
     */
    private Bundle jsonToBundle(String json) {
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);

                if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return bundle;
    }


    @NonNull
    @Override
    public Result doWork() {
        AppComponentBase featureComponent = BaseApplication.getInstance().getFeatureComponent();
        AppLogger logger = featureComponent != null ? featureComponent.getLogger() : null;
        NotificationService notificationService = featureComponent != null ? featureComponent.getNotificationService() : null;

        // Without a logger there is nowhere to report the reason, so the job fails before any
        // other check.
        if (logger == null) {
            return Result.failure();
        }

        String extrasJson = getInputData().getString("extras");
        if (extrasJson == null) {
            logger.logInfo("[AppTrulyInstalledWorker] No extrasJson provided in input data.");
            return Result.failure();
        }

        Bundle extras;
        try {
            extras = this.jsonToBundle(extrasJson);
        } catch (Exception e) {
            logger.logInfo("[AppTrulyInstalledWorker] Failed to convert extrasJson to Bundle: " + e.getMessage(), e);
            return Result.failure();
        }

        // A missing notification service is treated as permanent, so it ends in failure rather
        // than a retry.
        if (notificationService == null) {
            logger.logInfo("[AppTrulyInstalledWorker] NotificationService is null.");
            return Result.failure();
        }

        // Only errors thrown by the broadcast call are treated as transient and lead to a retry.
        try {
            notificationService.broadcastWithExtras(BroadcastActions.appTrulyInstalledAction, extras);
        } catch (Exception e) {
            logger.logInfo("[AppTrulyInstalledWorker] Error during notification: " + e.getMessage(), e);
            return Result.retry();
        }

        return Result.success();
    }

}
