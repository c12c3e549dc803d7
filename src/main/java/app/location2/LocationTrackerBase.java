package app.location2;

import com.jalvivex.core.navigation.utils.GeoPosition;

import app.location.LocationListener;
import app.location.LocationSource;

import java.util.Date;

import app.core2.AppLogger;

import storage.LocationHistoryStore;
import storage.SmsStoreException;

/**
 * Base for location trackers. It attaches itself to a LocationSource and starts updates, then lets
 * subclasses write received positions to the history store. storePosition saves each position with
 * the current time and asks the store to prune entries by a one-minute age.
 */
public abstract class LocationTrackerBase implements LocationListener {

    /**
     * 60000 ms, one minute, passed as the prune age on every stored position.
     */
    private final int pruneAgeMillis = 60000;
    private final AppLogger logger;
    private final LocationHistoryStore locationStore;
    private final LocationSource locationSource;

    public LocationTrackerBase(AppLogger logger, LocationSource locationSource, LocationHistoryStore store) {
        this.logger = logger;
        this.locationStore = store;
        this.locationSource = locationSource;
    }

    /**
     * Goes through startListening, so listener registration happens before updates are requested.
     */
    protected void start() {
        this.startListening(true);
    }

    protected void startListening(boolean start) {
        this.logger.logDebug("[%s] Starting location listener", getClass().getCanonicalName());
        this.locationSource.addListener(this);
        this.locationSource.startUpdates();
    }

    protected void stopListening() {
        this.logger.logDebug("[%s] Stopping location listener", getClass().getCanonicalName());
        this.locationSource.removeListener(this);
    }

    protected void storePosition(GeoPosition geoPosition) {
        // Null positions are skipped without logging.
        if (geoPosition != null) {
            try {
                int recordsDeleted = this.locationStore.addLocationAndPruneOld(geoPosition, new Date(),
                    this.pruneAgeMillis);

                if (recordsDeleted > 0) {
                    this.logger.logVerbose("Deleted %s previous locations", recordsDeleted);
                }
            } catch (SmsStoreException sse) {
                this.logger.logError("Could not store position", sse);
            }
        }
    }

}
