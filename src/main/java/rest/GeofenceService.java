package rest;

import app.command.CommandPoller;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import com.jalvivex.core.model.DeviceTokenModel;

import java.util.concurrent.ExecutorService;

/**
 * Geofence/*: Poll answers with the whole reply; GetFirebaseToken answers with this device's
 * Firebase sign-in token as content.
 */
public class GeofenceService extends RestService implements CommandPoller {

    public GeofenceService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        super("Geofence", serverUrls, executorService, restClient, logger);
    }

    @Override
    public void poll(ResultCallback callback) {
        post("Poll", null, WHOLE_REPLY, callback);
    }

    @Override
    public void requestFirebaseToken(DeviceTokenModel model, ResultCallback callback) {
        post("GetFirebaseToken", model, CONTENT_TEXT, callback);
    }
}
