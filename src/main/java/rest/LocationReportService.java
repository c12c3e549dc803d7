package rest;

import app.command.GeofenceSink;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import com.jalvivex.core.model.GeofenceStatusModel;

import java.util.concurrent.ExecutorService;

/**
 * LocationReport/SendGeofenceStatus: the positions a device recorded and its geofence states.
 */
public class LocationReportService extends RestService implements GeofenceSink {

    public LocationReportService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        super("LocationReport", serverUrls, executorService, restClient, logger);
    }

    @Override
    public void sendGeofenceStatus(GeofenceStatusModel.DeviceTrackModel model, ResultCallback callback) {
        post("SendGeofenceStatus", model, NO_CONTENT, callback);
    }
}
