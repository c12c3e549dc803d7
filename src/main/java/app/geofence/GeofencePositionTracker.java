package app.geofence;

import android.content.Context;
import android.os.Bundle;

import com.jalvivex.core.navigation.utils.GeoPosition;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.device.PositionReporter;
import app.location.LocationSource;
import app.location2.LocationTrackerBase;
import app.settings.EditableSettingsStorage;
import notifications.NotificationService;
import storage.GeofenceStateStore;
import storage.LocationHistoryStore;

/**
 * Checks every fix against the geofences. A geofence whose state changes (entered or left) gets
 * its new state stored, and the positions, the one that crossed included, go to the server.
 */
public class GeofencePositionTracker extends LocationTrackerBase {

    public static final String EXTRA_GEOFENCE_ID = "geofence_id";
    public static final String EXTRA_GEOFENCE_STATE = "geofence_state";

    private final Context context;
    private final AppLogger logger;
    private final NotificationService notificationService;
    private final GeofenceStateStore stateStore;
    private final EditableSettingsStorage settings;
    private PositionReporter positionReporter;
    private GeofenceConfig config;
    private int startId;

    public GeofencePositionTracker(Context context, AppLogger logger, LocationSource locationSource,
                                   NotificationService notificationService, GeofenceStateStore stateStore,
                                   LocationHistoryStore locationStore, EditableSettingsStorage settings) {
        super(logger, locationSource, locationStore);
        this.context = context;
        this.logger = logger;
        this.notificationService = notificationService;
        this.stateStore = stateStore;
        this.settings = settings;
    }

    public void setPositionReporter(PositionReporter positionReporter) {
        this.positionReporter = positionReporter;
    }

    public void start(int startId, GeofenceConfig config) {
        logger.logDebug("[GeofencePositionTracker][start] - Start %d with %s", startId, config);
        this.startId = startId;
        this.config = config;
        start();
    }

    public void stop() {
        logger.logDebug("[GeofencePositionTracker][stop] - Stopping start %d", startId);
        config = null;
        stopListening();
    }

    @Override
    public void onLocationChanged(GeoPosition geoPosition) {
        GeofenceConfig current = config;
        if (current == null || geoPosition == null) {
            return;
        }
        storePosition(geoPosition);

        boolean changed = false;
        boolean outside = true;
        for (GeofenceConfig.Geofence geofence : current.getGeofences()) {
            int state = geofence.contains(geoPosition) ? GeofenceConfig.STATE_INSIDE : GeofenceConfig.STATE_OUTSIDE;
            if (state == GeofenceConfig.STATE_INSIDE) {
                outside = false;
            }
            int previous = stateStore.getState(geofence.getId());
            if (previous != state) {
                changed = true;
                stateStore.setState(geofence.getId(), state);
                logger.logInfo("[GeofencePositionTracker][onLocationChanged] - Geofence %d %s", geofence.getId(),
                        state == GeofenceConfig.STATE_INSIDE ? "entered" : "left");

                Bundle extras = new Bundle();
                extras.putInt(EXTRA_GEOFENCE_ID, geofence.getId());
                extras.putInt(EXTRA_GEOFENCE_STATE, state);
                notificationService.fireNotification(BroadcastActions.devicePositionUpdated, extras);
            }
        }
        settings.setOutOfGeofence(outside);

        if (changed && positionReporter != null) {
            positionReporter.reportPositions();
        }
    }
}
