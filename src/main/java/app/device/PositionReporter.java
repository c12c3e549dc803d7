package app.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.GeofenceStatusModel;
import com.jalvivex.core.model.PositionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import app.background.tracking.PositionPolicyReader;
import app.command.GeofenceSink;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.geofence.GeofencePolicyLoader;
import app.settings.EditableSettingsStorage;
import storage.SmsStoreRegistry;

/**
 * Knows which location permissions tracking needs, and uploads the positions kept in the location
 * history that the server has not seen yet.
 */
public class PositionReporter {

    private static final String LAST_REPORTED_TIME_KEY = "last_reported_position_time";

    private final Context context;
    private final GeofenceSink geofenceSink;
    private final EditableSettingsStorage settings;
    private final SmsStoreRegistry storage;
    private final AppLogger logger;
    private final ExecutorService executorService;
    private final AtomicBoolean reporting = new AtomicBoolean();
    /**
     * A report asked for while an upload runs; the upload is repeated once it ends.
     */
    private final AtomicBoolean requested = new AtomicBoolean();

    public PositionReporter(Context context, GeofenceSink geofenceSink, EditableSettingsStorage settings,
                            SmsStoreRegistry storage, AppLogger logger, ExecutorService executorService) {
        this.context = context;
        this.geofenceSink = geofenceSink;
        this.settings = settings;
        this.storage = storage;
        this.logger = logger;
        this.executorService = executorService;
    }

    public Set<String> getLocationPermissions() {
        Set<String> permissions = new LinkedHashSet<>();
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissions;
    }

    public Set<String> getBackgroundLocationPermissions() {
        if (!isBackgroundLocationSupported()) {
            return Collections.emptySet();
        }
        return Collections.singleton(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /**
     * Background location is a permission of its own from Q (API 29) on.
     */
    public boolean isBackgroundLocationSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Required when the device has a location policy or geofences.
     */
    public boolean isBackgroundLocationRequired() {
        DeviceStateModel state = settings.getDeviceState();
        if (state == null || state.getStatus() == null) {
            return false;
        }
        DeviceStatusModel status = state.getStatus();
        return status.getPolicy(PositionPolicyReader.POSITION_POLICY_TYPE) != null
                || !status.getPolicyList(GeofencePolicyLoader.GEOFENCE_POLICY_TYPE).isEmpty();
    }

    public boolean hasLocationPermissions() {
        for (String permission : getLocationPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasBackgroundLocationPermission() {
        for (String permission : getBackgroundLocationPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean canTrackLocation() {
        return hasLocationPermissions();
    }

    /**
     * Sends, on the executor, the stored positions newer than the last reported one. The mark
     * moves only after the server accepted them, so a failed upload is repeated with the next one.
     * Asked while an upload runs, the upload is repeated after it.
     */
    public void reportPositions() {
        requested.set(true);
        if (!reporting.compareAndSet(false, true)) {
            logger.logVerbose("[PositionReporter][reportPositions] - Upload already running, repeated after it");
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sendNewPositions();
                } catch (Exception e) {
                    finish();
                    logger.logError("[PositionReporter][reportPositions] - Cannot report positions", e);
                }
            }
        });
    }

    private void finish() {
        reporting.set(false);
        if (requested.get()) {
            reportPositions();
        }
    }

    private void sendNewPositions() {
        requested.set(false);
        DeviceStateModel state = settings.getDeviceState();
        String deviceToken = state == null ? null : state.getDeviceToken();
        if (deviceToken == null || deviceToken.isEmpty()) {
            finish();
            logger.logInfo("[PositionReporter][sendNewPositions] - Device is not enrolled, positions are not reported");
            return;
        }

        final long lastReported = storage.getSettingsStore().getLong(LAST_REPORTED_TIME_KEY);
        long newest = lastReported;
        final List<PositionModel> positions = new ArrayList<>();
        for (PositionModel position : storage.getLocationHistoryStore().getLocationHistory()) {
            if (position.getTime() != null && position.getTime().getTime() > lastReported) {
                positions.add(position);
                newest = Math.max(newest, position.getTime().getTime());
            }
        }
        if (positions.isEmpty()) {
            finish();
            return;
        }

        final long reportedUpTo = newest;
        logger.logDebug("[PositionReporter][sendNewPositions] - Reporting %d positions", positions.size());
        geofenceSink.sendGeofenceStatus(new GeofenceStatusModel.DeviceTrackModel(deviceToken, positions), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                storage.getSettingsStore().putLong(LAST_REPORTED_TIME_KEY, reportedUpTo);
                finish();
                logger.logDebug("[PositionReporter][sendNewPositions] - Positions reported");
            }

            @Override
            public void onError(Object error) {
                finish();
                logger.logInfo("[PositionReporter][sendNewPositions] - Server refused positions: %s", error);
            }

            @Override
            public void onFatal(Throwable throwable) {
                finish();
                logger.logError("[PositionReporter][sendNewPositions] - Cannot report positions", throwable);
            }
        });
    }
}
