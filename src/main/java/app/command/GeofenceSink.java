/*
 * Sends one device track model, nested in GeofenceStatusModel, together with a ResultCallback.
 */
package app.command;

import com.jalvivex.core.model.GeofenceStatusModel;

public interface GeofenceSink {
    void sendGeofenceStatus(GeofenceStatusModel.DeviceTrackModel model, ResultCallback callback);
}
