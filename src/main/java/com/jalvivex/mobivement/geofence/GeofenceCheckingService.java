/*
 * Runs a foreground location service that starts, stops or refreshes geofence tracking according
 * to the action of each start intent. onCreate builds a GeofencePositionTracker from the
 * application's shared MobivementContext. Every onStartCommand first puts the service in the
 * foreground and then dispatches on the action. A start, or a null intent, loads the geofence
 * config and hands it to the tracker, or shuts down when there is none. Stop halts the tracker and
 * leaves the foreground, and update stops the tracker and loads the config afresh; every path
 * returns START_NOT_STICKY.
 */
package com.jalvivex.mobivement.geofence;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import com.jalvivex.core.android.BaseService;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;

import app.core.ServiceActions;
import app.geofence.GeofenceConfig;
import app.geofence.GeofencePolicyLoader;
import app.geofence.GeofencePositionTracker;
import app.location.LocationSource;

import java.util.concurrent.TimeUnit;

public class GeofenceCheckingService extends BaseService {

    private LocationSource positioningManager;
    private GeofencePositionTracker geofenceTracker;
    private GeofencePolicyLoader geofencePolicyModelProvider;

    /**
     * On API 29 and above the notification is posted with the location foreground-service type,
     * which Android 10 and later expect for location access; older versions pass 0, meaning no
     * declared type.
     */
    private void startForegroundNotification() {
        Notification notification = foregroundNotificationHolder.getNotification();
        if (Build.VERSION.SDK_INT >= 29) {
            startForegroundSafely(
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            );
        } else {
            startForegroundSafely(notification, 0);
        }
    }

    /**
     * Loads the current config and either starts the tracker with it under this startId or, when
     * the config is null or empty, shuts the service down. A null config only logs at debug level;
     * an empty one also logs a warning.
     */
    private int checkGeofenceSetup(int startId) {
        GeofenceConfig geofencePolicyModel = geofencePolicyModelProvider.loadConfig();

        if (geofencePolicyModel == null || geofencePolicyModel.isEmpty()) {
            logger.logDebug("[GeofenceCheckingService] No geofence is set up. Stopping service.");

            if (geofencePolicyModel != null) {
                logger.logWarning("[GeofenceCheckingService] (to be more precise, the geofence model is empty).");
            }

            return shutdownService(startId);
        }

        geofenceTracker.start(startId, geofencePolicyModel);
        return START_NOT_STICKY;
    }

    /**
     * stopForeground(true) also removes the notification; any Throwable is logged and swallowed so
     * shutdownService and onDestroy can carry on.
     */
    private void stopForegroundNotification() {
        try {
            stopForeground(true);
        } catch (Throwable ex) {
            logger.logWarning("[GeofenceCheckingService] stopForeground failed: %s", ex.getMessage());
        }
    }

    @Override
    protected long getRestartDelayMillis() {
        // 10 seconds converted to milliseconds gives 10000.
        return TimeUnit.MILLISECONDS.convert(10L, TimeUnit.SECONDS);
    }

    /**
     * Stops the tracker if onCreate has built it. The notification is removed and
     * stopSelf(startId) is called only while the service is in the foreground, and stopSelf with
     * an id stops the service only if no later start has arrived.
     */
    public int shutdownService(int startId) {
        if (geofenceTracker != null) {
            geofenceTracker.stop();
        }
        if (isInForeground()) {
            stopForegroundNotification();
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /**
     * The running tracker is stopped first so the newly loaded config replaces it;
     * checkGeofenceSetup then either restarts tracking or shuts the service down, and its own
     * return value is ignored.
     */
    public int refreshGeofence(int startId) {
        if (geofenceTracker != null) {
            geofenceTracker.stop();
        }
        checkGeofenceSetup(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobivementContext applicationContext = MobivementApplication.getMobivementContext();
        positioningManager = applicationContext.getPositioningManager();
        geofencePolicyModelProvider = applicationContext.getGeofencePolicyModelProvider();
        // The tracker gets this service, the shared logger, the positioning source, notifications,
        // receipt and location-history storage and settings; it must exist before onStartCommand,
        // since every action path uses it.
        geofenceTracker = new GeofencePositionTracker(
            this,
            logger,
            positioningManager,
            applicationContext.getNotificationService(),
            applicationContext.getStorageProvider().getReceipts(),
            applicationContext.getStorageProvider().getLocationHistoryStore(),
            applicationContext.getSettings()
        );
        geofenceTracker.setPositionReporter(applicationContext.getPositionManager());

        logger.logDebug("[%s] Created", getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses geofenceTracker without a null check, so it relies on onCreate having run.
        geofenceTracker.stop();
        stopForegroundNotification();
        logger.logDebug("[%s] destroyed", getClass().getSimpleName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        logger.logVerbose("[%s] Starting geofence service %s", getClass().getSimpleName(), intent);

        try {
            // Foreground promotion comes first on every start. If it throws SecurityException, the
            // user sees a toast about missing location permissions and the service stops without
            // touching the tracker.
            startForegroundNotification();
        } catch (SecurityException ex) {
            logger.logError("SecurityException while starting foreground service", ex);
            ToastUtils.makeToast(
                    this,
                    "Location permissions are missing. Unable to track locations.",
                    Toast.LENGTH_LONG
            ).show();
            stopForegroundNotification();
            stopSelf();
            return START_NOT_STICKY;
        }

        if (intent == null) {
            logger.logInfo("[%s] Received null intent", getClass().getSimpleName());
        }

        try {
            // A null intent counts as a start request. An action matching none of the three falls
            // through to START_NOT_STICKY, and an intent with a null action throws
            // NullPointerException, which the catch below logs.
            if (intent == null || intent.getAction().equals(ServiceActions.startGeofenceTrackingIntent.getAction())) {
                return checkGeofenceSetup(startId);
            } else if (intent.getAction().equals(ServiceActions.stopGeofenceTrackingIntent.getAction())) {
                return shutdownService(startId);
            } else if (intent.getAction().equals(ServiceActions.updateGeofenceTrackingIntent.getAction())) {
                return refreshGeofence(startId);
            }
        } catch (Exception ex) {
            logger.logError(String.format("[%s] Failed to start service", this.getClass().getSimpleName()), ex);
        }

        return START_NOT_STICKY;
    }
}
