/*
 * Carries system and app broadcasts to the NotificationService through WorkManager instead of
 * handling them inside a receiver. enqueue packs the action, the sender's class name and a
 * Base64-encoded extras Bundle into work input data, as unique work per action. doWork later
 * rebuilds the bundle, maps the system action to an internal message name through actionMap, and
 * sends that message with the bundle. Missing or unmapped actions are logged and finished as
 * success.
 */
package com.jalvivex.core.android;

import app.core.AppComponentBase;
import app.core.BroadcastActions;
import app.core.ServiceActions;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalvivex.core.lifetime.BaseApplication;

import notifications.NotificationService;

import app.core2.AppLogger;

import java.util.HashMap;
import java.util.Map;

public final class BroadcastService extends Worker {

    public BroadcastService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Raw-typed map from incoming intent action to internal message name; several actions can
     * share one message, as both boot actions do. It is filled once in an anonymous HashMap
     * subclass at class load.
     */
    private final static Map actionMap = new HashMap<String, String>() {{
        put(Intent.ACTION_BOOT_COMPLETED, BroadcastActions.bootCompletedAction);
        put("android.intent.action.QUICKBOOT_POWERON", BroadcastActions.bootCompletedAction);
        put(Intent.ACTION_MEDIA_MOUNTED, BroadcastActions.mediaMountedAction);
        put(Intent.ACTION_MEDIA_UNMOUNTED, BroadcastActions.mediaUnmountedAction);
        put(Intent.ACTION_MEDIA_SCANNER_FINISHED, BroadcastActions.mediaScanCompletedAction);
        put(ConnectivityManager.CONNECTIVITY_ACTION, BroadcastActions.networkChangedAction);
        put(WifiManager.RSSI_CHANGED_ACTION, BroadcastActions.networkRssiChanged);
        put(WifiManager.WIFI_STATE_CHANGED_ACTION, BroadcastActions.wifiStateChangedAction);
        put(Intent.ACTION_PACKAGE_REPLACED, BroadcastActions.packageReplacedAction);
        put(Intent.ACTION_PACKAGE_ADDED, BroadcastActions.packageInstalledAction);
        put(Intent.ACTION_PACKAGE_REMOVED, "Messages.Destinations.BROADCAST_PACKAGE_UNINSTALLED");
        put(Intent.ACTION_USER_PRESENT, BroadcastActions.userPresentAction);
        put(Intent.ACTION_BATTERY_LOW, BroadcastActions.batteryLowAction);
        put(Intent.ACTION_BATTERY_OKAY, BroadcastActions.batteryOkayAction);
        put(Intent.ACTION_POWER_CONNECTED, BroadcastActions.powerConnectedAction);
        put(Intent.ACTION_POWER_DISCONNECTED, BroadcastActions.powerDisconnectedAction);
        put(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED, BroadcastActions.powerSaveModeChangedAction);
        put(ServiceActions.enableProtectionAction, BroadcastActions.enableProtection);
    }};

    public static void enqueue(Context context, String className, String action, Bundle bundle, boolean isExpeditingNeed) {
        // The bundle is encoded to a string because WorkManager Data holds only primitive values,
        // strings and arrays of them.
        String base64Bundle = BundleCodec.encodeBundle(bundle);
        Data data = new Data.Builder()
                .putString("data_intent_action", action)
                .putString("data_class_name", className)
                .putString("bundle_base64", base64Bundle)
                .build();

        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(BroadcastService.class).setInputData(data);

        // Expedited work is requested only from API 31 (S) and only when the caller asks; without
        // quota it runs as ordinary work.
        if (isExpeditingNeed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
        }

        // Work is unique per action, for example broadcast-android.intent.action.BOOT_COMPLETED.
        // APPEND_OR_REPLACE queues the new request after pending ones, or starts a fresh chain if
        // the previous one failed or was cancelled.
        WorkManager.getInstance(context).enqueueUniqueWork("broadcast-" + action,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                builder.build());
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // Dependencies come from the application singleton because WorkManager builds the worker
        // with only a context and parameters.
        final AppComponentBase appComponent = BaseApplication.getInstance().getFeatureComponent();
        final AppLogger logger = appComponent.getLogger();
        final NotificationService notificationService = appComponent.getNotificationService();
        final String action = this.getInputData().getString("data_intent_action");
        if (action == null) {
            logger.logWarning("[BroadcastWorker] Missing action");
            // Reporting success even for unusable input keeps work already appended to this
            // action's chain from failing with it.
            return ListenableWorker.Result.success();
        }

        // Actions that are not keys in actionMap stop here without sending anything.
        String message = (String) actionMap.get(action);
        if (message == null) {
            logger.logInfo("[BroadcastWorker] No mapping for action: %s", new Object[]{action});
            return ListenableWorker.Result.success();
        }

        if (!action.equals("android.intent.action.SIG_STR")) {
            logger.logVerbose("[BroadcastWorker] Broadcast message received [%s]", action);
        }

        final String bundleBase64 = this.getInputData().getString("bundle_base64");
        Bundle bundle = BundleCodec.decodeBundle(bundleBase64);

        // Added after decoding, so the action and class name overwrite any extras under the same
        // keys.
        bundle.putString("data_intent_action", action);
        String className = this.getInputData().getString("data_class_name");

        // The class name is optional in the input; when it is absent the bundle simply lacks that
        // key.
        if (className != null) {
            bundle.putString("data_class_name", className);
        }

        notificationService.sendMessageWithExtras(message, bundle);
        return ListenableWorker.Result.success();
    }
}
