package speed;

import android.os.Bundle;
import android.os.SystemClock;

import com.jalvivex.core.navigation.utils.GeoPosition;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.location.LocationSource;
import app.location2.LocationTrackerBase;
import notifications.NotificationService;
import storage.LocationHistoryStore;

/**
 * Text and Drive: measures the speed between consecutive fixes and tells whether the device is
 * moving at driving speed. Each change is announced with devicePositionUpdated and the
 * EXTRA_DRIVING flag.
 */
public class BackgroundSpeedTracker extends LocationTrackerBase {

    public static final String EXTRA_DRIVING = "driving";
    public static final String EXTRA_SPEED = "speed";
    /**
     * 20 km/h in metres per second.
     */
    private static final double DRIVING_SPEED = 20 / 3.6;

    private final AppLogger logger;
    private final NotificationService notificationService;
    private boolean active;
    private boolean tracking;
    private boolean driving;
    private GeoPosition lastPosition;
    private long lastTimeMillis;
    private int startId;

    public BackgroundSpeedTracker(AppLogger logger, LocationSource locationSource, LocationHistoryStore store,
                                  NotificationService notificationService) {
        super(logger, locationSource, store);
        this.logger = logger;
        this.notificationService = notificationService;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDriving() {
        return driving;
    }

    public void start(int startId) {
        this.startId = startId;
        if (tracking) {
            return;
        }
        logger.logDebug("[BackgroundSpeedTracker][start] - Start %d", startId);
        tracking = true;
        lastPosition = null;
        start();
    }

    public void stop() {
        logger.logDebug("[BackgroundSpeedTracker][stop] - Stopping start %d", startId);
        tracking = false;
        stopListening();
    }

    @Override
    public void onLocationChanged(GeoPosition geoPosition) {
        if (!tracking || geoPosition == null) {
            return;
        }
        storePosition(geoPosition);
        long now = SystemClock.elapsedRealtime();
        if (lastPosition != null && now > lastTimeMillis) {
            double speed = lastPosition.distanceTo(geoPosition) * 1000.0 / (now - lastTimeMillis);
            boolean isDriving = speed >= DRIVING_SPEED;
            if (isDriving != driving) {
                driving = isDriving;
                logger.logInfo("[BackgroundSpeedTracker][onLocationChanged] - Driving: %s at %.1f m/s", driving, speed);
                Bundle extras = new Bundle();
                extras.putBoolean(EXTRA_DRIVING, driving);
                extras.putDouble(EXTRA_SPEED, speed);
                notificationService.fireNotification(BroadcastActions.devicePositionUpdated, extras);
            }
        }
        lastPosition = geoPosition;
        lastTimeMillis = now;
    }
}
