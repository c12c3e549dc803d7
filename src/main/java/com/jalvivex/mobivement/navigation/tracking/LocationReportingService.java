package com.jalvivex.mobivement.navigation.tracking;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import app.core.ServiceActions;
import app.background.tracking.BackgroundPositionPolicy;
import app.background.tracking.BackgroundPositionTracker;
import app.background.tracking.PeriodicPositionTracker;
import app.background.tracking.PositionPolicyReader;
import app.location.LocationSource;
import storage.LocationHistoryStore;

import com.jalvivex.core.android.BaseService;
import com.jalvivex.core.appmgmt.AccessibilityServiceHolder;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Foreground service for location tracking. It runs either a policy-driven sweep or a periodic
 * tracker for precise reporting. The base class does not restart it after destruction.
 */
public class LocationReportingService extends BaseService {

    private LocationSource positioningManager;
    private LocationHistoryStore settings2;
    private PositionPolicyReader positionPolicyProvider;
    private BackgroundPositionTracker reportingController;
    private PeriodicPositionTracker reportingTask;

    public IBinder onBind(Intent i) {
        return null;
    }

    public void onCreate() {
        super.onCreate();

        MobivementContext context = MobivementApplication.getMobivementContext();
        positioningManager = context.getPositioningManager();
        settings2 = storageProvider.getLocationHistoryStore();
        positionPolicyProvider = context.getPositionPolicyModelProvider();

        reportingController = new BackgroundPositionTracker(
                this,
                logger,
                context.getPositioningManager(),
                settings2
        );
        reportingController.setPositionReporter(context.getPositionManager());

        logger.logDebug("[%s] Created", getClass().getSimpleName());
    }

    @Override
    protected boolean  shouldRestartOnDestroy() {
        return false;
    }


    public void onDestroy() {
        super.onDestroy();
        logger.logDebug("[%s] destroyed", getClass().getSimpleName());
        // Stop the periodic tracker and the sweep before leaving the foreground, so no position
        // work outlives the service.
        releaseReportingTask();
        reportingController.stopSweep();

        stopForegroundSafely();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        logger.logVerbose("[%s] Starting location reporting tracking %s", getClass().getSimpleName(), intent);

        try {
            // Foreground is entered before any action is dispatched, so every branch below starts
            // from the foreground state, including the ones that stop at once.
            startForegroundNotification();
        } catch (SecurityException e) {
            logger.logError("SecurityException while starting foreground service", e);
            // The message is shown through the accessibility service context. When that context is
            // null, no toast appears.
            Context ctx = AccessibilityServiceHolder.getInstance().createServiceContext();
            if (ctx != null) {
                ToastUtils.makeToast(ctx, "Location permissions are missing. Unable to track locations.", Toast.LENGTH_LONG).show();

            }
            stopForegroundSafely();
            stopSelf();
            return START_NOT_STICKY;
        }

        if (intent == null) {
            logger.logInfo("[%s] Received null intent", getClass().getSimpleName());
        }

        try {
            // These defaults (GPS on, emergency off) hold only when there are no extras. Once
            // extras exist, a missing "use_gps" reads as false.
            boolean isGpsAvailable = true ;
            boolean isEmergencyActive = false;

            if(intent != null && intent.getExtras() != null) {
                isGpsAvailable = intent.getBooleanExtra("use_gps", false);
                isEmergencyActive = intent.getBooleanExtra("is_emergency", false);
            }

            // A null intent, as delivered when the system restarts the service, is handled as a
            // start request.
            if(intent == null || Objects.equals(intent.getAction()
                    , ServiceActions.startBackgroundTrackingIntent.getAction())) {

                startTracking(startId, isGpsAvailable);

            } else if (Objects.equals(intent.getAction(),
                    ServiceActions.updateBackgroundTrackingIntent.getAction())) {

                resetAndStartTracking(startId, isGpsAvailable);

            } else if (Objects.equals(intent.getAction(),
                    ServiceActions.startPreciseTrackingIntent.getAction())) {
                // Precise tracking always passes true for GPS, whatever the extras say. This is
                // the only branch that returns START_STICKY.
                return startReporting(true, isEmergencyActive);

            } else if (Objects.equals(intent.getAction(),
                    ServiceActions.stopPreciseTrackingIntent.getAction())) {
                return stopReporting(startId);

            }
        }
        catch (Exception ex)
        {
            logger.logError(String.format("[%s] Failed to start service", getClass().getSimpleName()), ex);
        }

        // Any other action, and any exception caught above, ends here as non-sticky.
        return START_NOT_STICKY;
    }

    private int startReporting(boolean isGpsAvailable,
                               boolean isEmergencyActive) {
        reportingTask = new PeriodicPositionTracker(logger, positioningManager, settings2);
        reportingTask.setPositionReporter(MobivementApplication.getMobivementContext().getPositionManager());
        // The emergency flag makes the tracker forced.
        reportingTask.setForced(isEmergencyActive);
        reportingTask.startTracking();
        return START_STICKY;
    }

    /**
     * With no policy, only this start request is stopped (stopSelf(startId)), so a newer pending
     * start keeps the service alive.
     */
    private void startTracking(int startId, boolean isGpsAvailable) {
        BackgroundPositionPolicy p = positionPolicyProvider.getPositionPolicy();
        if (p == null) {
            logger.logDebug("[LocationReportingService] not starting service because there are no policies");
            stopForegroundSafely();
            stopSelf(startId);
        } else {
            reportingController.startSweep(startId, p, isGpsAvailable);
        }
    }

    private void resetAndStartTracking(int startId, boolean isGpsAvailable) {
        // Stop the current sweep first so the new policy never runs alongside the old one.
        reportingController.stopSweep();
        startTracking(startId, isGpsAvailable);
    }

    private void startForegroundNotification() {
        Notification notification = foregroundNotificationHolder.getNotification();
        // The location foreground type exists from Q (API 29). Earlier versions pass 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForegroundSafely(
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            );
        } else {
            startForegroundSafely(notification, 0);
        }
    }

    /**
     * Any Throwable is swallowed, so stopping the foreground never aborts the shutdown path that
     * called it.
     */
    private void stopForegroundSafely() {
        try {
            stopForeground(true);
        } catch (Throwable t) {
            logger.logWarning("[LocationReportingService] stopForeground failed: %s", t.getMessage());
        }
    }

    private int stopReporting(int startId) {
        releaseReportingTask();
        // The service is stopped only while it is in the foreground. Otherwise just the periodic
        // task ends.
        if(isInForeground()) {
            stopForegroundSafely();
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    private void releaseReportingTask() {
        if (reportingTask != null) {
            reportingTask.stopTracking();
            reportingTask = null;
        }
    }


    @Override
    protected long getRestartDelayMillis() {
        // 10 seconds converted gives 10000 ms.
        return TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS);
    }
}
