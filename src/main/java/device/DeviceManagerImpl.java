package device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.agent.DeviceManager;
import app.agent.NotificationActions;
import app.background.tracking.PositionPolicyReader;
import app.command.AccountServiceApi;
import app.command.DeviceSink;
import app.command.ResultCallback;
import app.core.ServiceActions;
import app.core2.AppLogger;
import app.device.DeviceStatusProvider;
import app.device.SplashActivityEnabler;
import app.device.policy.DevicePolicyController;
import app.device.policy.InstalledAppManager;
import app.device.policy.TelephonyInfo;
import app.emergency.EmergencyIntents;
import app.geofence.GeofenceConfig;
import app.geofence.GeofencePolicyLoader;
import app.schedule.IntervalSchedule;
import app.schedule.ScheduleListener;
import app.schedule.ScheduleManager;
import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;
import applock.AppLockManager;
import notifications.ActivityEventNames;
import notifications.NotificationListener;
import notifications.NotificationService;
import status.DeviceStatusNotifications;
import storage.SmsStoreRegistry;

import com.jalvivex.core.hardware.wifi.WiFiManager;
import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.PushConfigurationModel;
import com.jalvivex.core.model.UpdateStatusModel;
import com.jalvivex.mobivement.geofence.GeofenceCheckingService;
import com.jalvivex.mobivement.navigation.tracking.LocationReportingService;

import java.util.Date;
import java.util.concurrent.ExecutorService;

/**
 * Checks in with the server: on its schedule, at start and on request the device sends its
 * token, stores the status and policies the server answers with and applies them, and starts or
 * stops the location services they call for. The next check-in is scheduled after each answer, at
 * the check-in period the policies set.
 */
public class DeviceManagerImpl implements DeviceManager, NotificationListener {
    static final String SCHEDULE_ID_CHECK_IN = "SCHEDULE_ID_CHECK_IN";
    /**
     * Used until a check-in policy sets a period.
     */
    private static final long DEFAULT_CHECK_IN_PERIOD_MILLIS = 60 * 60 * 1000L;

    private final DeviceSink deviceSink;
    private final AppLogger logger;
    private final EditableSettingsStorage settings;
    private final NotificationService notificationService;
    private final ScheduleManager scheduleManager;
    private final DeviceStatusProvider deviceStatusProvider;
    private final ExecutorService networkService;
    private final Context context;
    private final GeofencePolicyLoader geofencePolicyLoader;
    private final PositionPolicyReader positionPolicyReader;
    /**
     * Whether the location services were started in this process: the first status with their
     * policy starts them, the later ones have them reload it (and stop without it).
     */
    private boolean locationReportingStarted;
    private boolean geofenceCheckingStarted;

    public DeviceManagerImpl(Context context,
                             AccountServiceApi transport,
                             DeviceSink deviceSink,
                             AppLogger logger,
                             EditableSettingsStorage settings,
                             AppLockManager appLockManager,
                             NotificationService notificationService,
                             ScheduleManager scheduleManager,
                             DevicePolicyController devicePolicyController,
                             SplashActivityEnabler splashActivityEnabler,
                             InstalledAppManager installedAppManager,
                             DeviceStatusProvider deviceStatusProvider,
                             DeviceInfo deviceInfo,
                             WiFiManager wiFiManager,
                             TelephonyInfo telephonyInfo,
                             ExecutorService networkService,
                             SmsStoreRegistry storage,
                             WhitelabelManager whitelabelManager,
                             GeofencePolicyLoader geofencePolicyLoader,
                             PositionPolicyReader positionPolicyReader) {
        this.deviceSink = deviceSink;
        this.logger = logger;
        this.settings = settings;
        this.notificationService = notificationService;
        this.scheduleManager = scheduleManager;
        this.deviceStatusProvider = deviceStatusProvider;
        this.networkService = networkService;
        this.context = context;
        this.geofencePolicyLoader = geofencePolicyLoader;
        this.positionPolicyReader = positionPolicyReader;

        notificationService.register(DeviceStatusNotifications.UPDATE_DEVICE_STATUS, this);
        notificationService.register(NotificationActions.ACTION_SCHEDULE_UPDATE, this);
        notificationService.register(ActivityEventNames.ON_START, this);
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        updateStatus(false);
    }

    @Override
    public void updateStatus(final boolean force) {
        final DeviceStateModel deviceState = settings.getDeviceState();
        if (deviceState.isUnknown()) {
            logger.logDebug("[DeviceManagerImpl][updateStatus] - not enrolled");
            return;
        }
        logger.logDebug("[DeviceManagerImpl][updateStatus] - force=%s", force);
        deviceSink.updateStatus(new UpdateStatusModel(deviceState.getDeviceToken()), new ResultCallback<DeviceStatusModel, String>() {
            @Override
            public void onSuccess(final DeviceStatusModel status) {
                // Policies are applied off the caller's thread; processors may download files.
                networkService.execute(() -> onStatusReceived(status, force));
            }

            @Override
            public void onFailure(String message) {
                logger.logInfo("[DeviceManagerImpl][updateStatus] - check-in failed: %s", message);
                scheduleCheckIn();
            }

            @Override
            public void onError(Throwable throwable) {
                logger.logError("[DeviceManagerImpl][updateStatus] - check-in failed", throwable);
                scheduleCheckIn();
            }
        });
    }

    private void onStatusReceived(DeviceStatusModel status, boolean force) {
        if (status == null) {
            logger.logInfo("[DeviceManagerImpl][onStatusReceived] - empty answer");
            scheduleCheckIn();
            return;
        }
        settings.setLastCheckInTime(new Date());
        try {
            deviceStatusProvider.onStatusReceived(status, force);
            updateLocationServices();
        } catch (RuntimeException e) {
            logger.logError("[DeviceManagerImpl][onStatusReceived] - cannot apply status", e);
        }
        scheduleCheckIn();
    }

    /**
     * Location reporting runs while the device has a location policy, geofence checking while it
     * has geofences; a child's device listens for the emergency gesture.
     */
    private synchronized void updateLocationServices() {
        final boolean tracked = positionPolicyReader.getPositionPolicy() != null;
        if (tracked || locationReportingStarted) {
            startLocationService(LocationReportingService.class, locationReportingStarted
                    ? ServiceActions.updateBackgroundTrackingIntent : ServiceActions.startBackgroundTrackingIntent);
            locationReportingStarted = tracked;
        }
        final GeofenceConfig geofences = geofencePolicyLoader.loadConfig();
        final boolean fenced = geofences != null && !geofences.isEmpty();
        if (fenced || geofenceCheckingStarted) {
            startLocationService(GeofenceCheckingService.class, !fenced ? ServiceActions.stopGeofenceTrackingIntent
                    : geofenceCheckingStarted ? ServiceActions.updateGeofenceTrackingIntent : ServiceActions.startGeofenceTrackingIntent);
            geofenceCheckingStarted = fenced;
        }
        context.sendBroadcast(new Intent(settings.isChildMode() ? EmergencyIntents.startDetectorIntent
                : EmergencyIntents.stopDetectorIntent).setPackage(context.getPackageName()));
    }

    private void startLocationService(Class<?> service, Intent action) {
        try {
            ContextCompat.startForegroundService(context, new Intent(action).setClass(context, service));
        } catch (IllegalStateException e) {
            logger.logInfo("[DeviceManagerImpl][startLocationService] - cannot start %s: %s", service.getSimpleName(), e.getMessage());
        }
    }

    private void scheduleCheckIn() {
        if (settings.getDeviceState().isUnknown()) {
            return;
        }
        final int period = settings.getCheckInPeriod();
        final long periodMillis = period > 0 ? period : DEFAULT_CHECK_IN_PERIOD_MILLIS;
        scheduleManager.schedule(new IntervalSchedule(SCHEDULE_ID_CHECK_IN, periodMillis, true), new ScheduleListener() {
            @Override
            public void onSchedule() {
                updateStatus(false);
            }

            @Override
            public void onRemove() {
            }
        });
    }

    @Override
    public void handleUserMode() {
        deviceStatusProvider.applyPolicies(false);
    }

    @Override
    public void lock() {
        logger.logDebug("[DeviceManagerImpl][lock] - protection on");
        scheduleCheckIn();
        updateStatus(false);
    }

    @Override
    public void unlock() {
        logger.logDebug("[DeviceManagerImpl][unlock] - protection off");
        updateStatus(false);
    }

    @Override
    public void onPurchaseRecovered() {
        // The licence flags come with the next status.
        updateStatus(true);
    }

    @Override
    public void pushConfiguration(String configuration, final ResultCallback<Void, String> callback) {
        final DeviceStateModel deviceState = settings.getDeviceState();
        if (deviceState.isUnknown()) {
            callback.onFailure("Device is not enrolled");
            return;
        }
        deviceSink.updatePushConfig(new PushConfigurationModel(deviceState.getDeviceToken(), configuration), new ResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onError(Throwable throwable) {
                logger.logError("[DeviceManagerImpl][pushConfiguration] - cannot push configuration", throwable);
                callback.onFailure(throwable.getMessage());
            }
        });
    }

    @Override
    public void reset() {
        logger.logDebug("[DeviceManagerImpl][reset]");
        scheduleManager.cancel(SCHEDULE_ID_CHECK_IN);
        deviceStatusProvider.resetPolicies();
    }

    @Override
    public void resetDevice() {
        logger.logDebug("[DeviceManagerImpl][resetDevice]");
        reset();
        settings.setDeviceState(DeviceStateModel.UNKNOWN);
    }
}
