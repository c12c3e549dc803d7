package app.background.tracking;

import android.content.Context;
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
 * Background tracking driven by the location policy: every fix the source pushes is kept in the
 * location history, and once per policy interval a sweep takes a fresh position and reports the
 * stored ones to the server.
 */
public class BackgroundPositionTracker extends LocationTrackerBase {

    private final Context context;
    private final AppLogger logger;
    private final LocationSource locationSource;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PositionReporter positionReporter;
    private BackgroundPositionPolicy policy;
    private boolean sweeping;
    private int startId;

    private final Runnable sweepTask = new Runnable() {
        @Override
        public void run() {
            if (!sweeping) {
                return;
            }
            locationSource.requestLastPosition(new PositionCallback() {
                @Override
                public void onPosition(GeoPosition geoPosition) {
                    if (sweeping) {
                        storePosition(geoPosition);
                        report();
                    }
                }
            });
            report();
            handler.postDelayed(this, policy.getIntervalMillis());
        }
    };

    public BackgroundPositionTracker(Context context, AppLogger logger, LocationSource locationSource, LocationHistoryStore store) {
        super(logger, locationSource, store);
        this.context = context;
        this.logger = logger;
        this.locationSource = locationSource;
    }

    public void setPositionReporter(PositionReporter positionReporter) {
        this.positionReporter = positionReporter;
    }

    /**
     * A running sweep is replaced by the new one.
     */
    public void startSweep(int startId, BackgroundPositionPolicy policy, boolean useGps) {
        logger.logDebug("[BackgroundPositionTracker][startSweep] - Start %d with %s, gps: %s", startId, policy, useGps);
        handler.removeCallbacks(sweepTask);
        this.startId = startId;
        this.policy = policy;
        this.sweeping = true;
        startListening(useGps);
        handler.post(sweepTask);
    }

    public void stopSweep() {
        logger.logDebug("[BackgroundPositionTracker][stopSweep] - Stopping sweep of start %d", startId);
        sweeping = false;
        handler.removeCallbacks(sweepTask);
        stopListening();
    }

    public boolean isSweeping() {
        return sweeping;
    }

    @Override
    public void onLocationChanged(GeoPosition geoPosition) {
        if (sweeping) {
            storePosition(geoPosition);
        }
    }

    private void report() {
        if (positionReporter != null) {
            positionReporter.reportPositions();
        }
    }
}
