/*
 * Foreground service that runs a background speed tracker while a text-and-drive policy is
 * enabled. Each start command picks a path. A null intent or the start action starts tracking only
 * if the policy allows it. The update action first marks the tracker active. The stop action ends
 * the service unless the tracker is still active. The device status used for the policy check is
 * fetched once in onCreate, and the tracker built there is stopped in onDestroy.
 */
package com.jalvivex.mobivement.navigation.tracking;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.jalvivex.core.android.BaseService;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;

import speed.BackgroundSpeedTracker;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ServiceActions;

@Deprecated
public class SpeedTrackingService extends BaseService {
    private BackgroundSpeedTracker backgroundSpeedTracker;
    private DeviceStatusModel deviceStatus;

    /**
     * Returns true and starts the tracker only when the policy with id 110 has properties whose
     * TextAndDrive key is true. For example, {"TextAndDrive":true} starts it, while a missing
     * policy, a missing key or unparseable JSON leaves it false.
     */
    private boolean startIfTextAndDrive(int startId) {
        final PolicyModel textAndDrivePolicy = deviceStatus.getPolicy(110);
        boolean textAndDrive = false;
        if (textAndDrivePolicy != null) {
            try {
                final JSONObject settings = new JSONObject(textAndDrivePolicy.getProperties());
                if (settings.has("TextAndDrive")) {
                    textAndDrive = settings.getBoolean("TextAndDrive");
                }
            } catch (JSONException e) {
                logger.warn("Cannot parse Device Settings policy: %s", e.getMessage());
            }
        }

        if (textAndDrive) {
            backgroundSpeedTracker.start(startId);
        }

        return textAndDrive;
    }

    /**
     * Always returns START_NOT_STICKY. stopSelf(startId) ends the service only if startId is the
     * most recent start request.
     */
    private int stopIfInactive(int startId) {
        if (canStopSelf()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /**
     * Marking the tracker active first keeps stopIfInactive from ending the service, even when the
     * policy check then declines to start tracking.
     */
    private void startTracking(int startId) {
        backgroundSpeedTracker.setActive(true);
        startIfTextAndDrive(startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startInForeground();

        final MobivementContext context = MobivementApplication.getMobivementContext();
        backgroundSpeedTracker = new BackgroundSpeedTracker(logger, context.getPositioningManager(), storageProvider.getLocationHistoryStore(), context.getNotificationService());
        deviceStatus = MobivementApplication.getMobivementContext().getSettings().getDeviceState().getStatus();
        foregroundNotificationHolder = context.getForegroundNotificationHolder();

        logger.debug("[%s] Created", getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        backgroundSpeedTracker.stop();
        super.onDestroy();
        logger.debug("[%s] destroyed", getClass().getSimpleName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the stop path overwrites this, and it writes the same value, so every command
        // returns START_NOT_STICKY.
        int result = START_NOT_STICKY;

        logger.info("[%s] Starting speed tracking %s", getClass().getSimpleName(), intent);
        startInForeground();

        if (intent == null) {
            logger.warn("[%s] Received null intent", getClass().getSimpleName());
        }

        try {
            // A null intent falls into the else branch below and is treated like the start action.
            if (intent != null && !intent.getAction().equals(ServiceActions.startSpeedTrackingAction)) {
                if (intent.getAction().equals(ServiceActions.updateSpeedTrackingAction)) {
                    startTracking(startId);
                } else if (intent.getAction().equals(ServiceActions.stopSpeedTrackingAction)) {
                    result = stopIfInactive(startId);
                }
            } else if (!startIfTextAndDrive(startId)) {
                logger.info("Text and Drive policy is not set up. Stopping service");
                stopIfInactive(startId);
            }
        } catch (Exception e) {
            logger.error(String.format("[%s] Failed to start service", getClass().getSimpleName()), e);
        }

        return result;
    }

    /**
     * Skips promotion when no notification exists yet. Otherwise it declares the location
     * foreground service type.
     */
    private void startInForeground() {
        final Notification notification = foregroundNotificationHolder.getNotification();
        if (notification == null) {
            logger.logDebug("[SpeedTrackingService][startInForeground] - no foreground notification yet");
            return;
        }
        startForegroundSafely(notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
    }

    /**
     * The service may end once the tracker is no longer marked active.
     */
    private boolean canStopSelf() {
        return !backgroundSpeedTracker.isActive();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
