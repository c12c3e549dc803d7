package app.geofence;

import com.jalvivex.core.lifetime.BaseApplication;
import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.navigation.utils.GeoPosition;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.core.AppComponentBase;
import app.core2.AppLogger;
import storage.GeofenceStateStore;

/**
 * Builds the geofences from the device status the server sent: one policy per geofence, whose
 * properties are {"Id", "Latitude", "Longitude", "Radius" (metres)}. The policy token stands in
 * for a missing Id.
 */
public class GeofencePolicyLoader {

    public static final int GEOFENCE_POLICY_TYPE = 150;

    private final GeofenceStateStore stateStore;
    private final AppLogger logger;

    public GeofencePolicyLoader(GeofenceStateStore stateStore, AppLogger logger) {
        this.stateStore = stateStore;
        this.logger = logger;
    }

    /**
     * Null when the device status cannot be read yet.
     */
    public GeofenceConfig loadConfig() {
        AppComponentBase component = BaseApplication.getInstance().getFeatureComponent();
        DeviceStateModel state = component == null ? null : component.getApplicationSettings().getDeviceState();
        if (state == null || state.getStatus() == null) {
            logger.logInfo("[GeofencePolicyLoader][loadConfig] - No device status");
            return null;
        }

        List<GeofenceConfig.Geofence> geofences = new ArrayList<>();
        for (PolicyModel policy : state.getStatus().getPolicyList(GEOFENCE_POLICY_TYPE)) {
            try {
                JSONObject properties = new JSONObject(policy.getProperties());
                int id = properties.has("Id") ? properties.getInt("Id") : (int) policy.getToken();
                GeoPosition center = GeoPosition.of(properties.getDouble("Latitude"), properties.getDouble("Longitude"));
                geofences.add(new GeofenceConfig.Geofence(id, center, properties.getDouble("Radius")));
            } catch (JSONException | RuntimeException e) {
                logger.logWarning("[GeofencePolicyLoader][loadConfig] - Cannot parse geofence policy %s: %s", policy.getToken(), e.getMessage());
            }
        }
        return new GeofenceConfig(geofences);
    }

    /**
     * The state last stored for the geofence, GeofenceConfig.STATE_UNKNOWN when none was.
     */
    public int getState(int geofenceId) {
        return stateStore.getState(geofenceId);
    }
}
