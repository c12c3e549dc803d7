package app.background.tracking;

import android.os.Handler;
import android.os.Looper;

import com.jalvivex.core.navigation.utils.GeoPosition;

import app.core2.AppLogger;
import app.device.PositionReporter;
import app.location.LocationSource;
import app.location.PositionCallback;
import app.location2.LocationTrackerBase;
import storage.LocationHistoryStore;

/**
 * Precise tracking: listens to every fix, keeps it in the location history and asks for a fresh
 * position once a minute. A forced tracker (an emergency) reports every fix at once; otherwise the
 * stored fixes are reported once a minute.
 */
public class PeriodicPositionTracker extends LocationTrackerBase {

    private static final long PERIOD_MILLIS = 60 * 1000L;

    private final AppLogger logger;
    private final LocationSource locationSource;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PositionReporter positionReporter;
    private boolean forced;
    private boolean tracking;

    private final Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            if (!tracking) {
                return;
            }
            locationSource.requestLastPosition(new PositionCallback() {
                @Override
                public void onPosition(GeoPosition geoPosition) {
                    if (tracking) {
                        storePosition(geoPosition);
                    }
                }
            });
            report();
            handler.postDelayed(this, PERIOD_MILLIS);
        }
    };

    public PeriodicPositionTracker(AppLogger logger, LocationSource locationSource, LocationHistoryStore store) {
        super(logger, locationSource, store);
        this.logger = logger;
        this.locationSource = locationSource;
    }

    public void setPositionReporter(PositionReporter positionReporter) {
        this.positionReporter = positionReporter;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isForced() {
        return forced;
    }

    public void startTracking() {
        if (tracking) {
            return;
        }
        logger.logDebug("[PeriodicPositionTracker][startTracking] - Starting precise tracking, forced: %s", forced);
        tracking = true;
        start();
        handler.post(periodicTask);
    }

    public void stopTracking() {
        logger.logDebug("[PeriodicPositionTracker][stopTracking] - Stopping precise tracking");
        tracking = false;
        handler.removeCallbacks(periodicTask);
        stopListening();
        report();
    }

    @Override
    public void onLocationChanged(GeoPosition geoPosition) {
        if (!tracking) {
            return;
        }
        storePosition(geoPosition);
        if (forced) {
            report();
        }
    }

    private void report() {
        if (positionReporter != null) {
            positionReporter.reportPositions();
        }
    }
}
