package app.background.tracking;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.PolicyModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import app.core2.AppLogger;
import app.settings.EditableSettingsStorage;

/**
 * Reads the location policy from the device status the server sent. Properties:
 * {"TrackLocation": true, "Interval": minutes}.
 */
public class PositionPolicyReader {

    public static final int POSITION_POLICY_TYPE = 140;
    private static final long DEFAULT_INTERVAL_MINUTES = 15;

    private final EditableSettingsStorage settings;
    private final AppLogger logger;

    public PositionPolicyReader(EditableSettingsStorage settings, AppLogger logger) {
        this.settings = settings;
        this.logger = logger;
    }

    /**
     * Null when the device has no location policy, or the policy turns tracking off.
     */
    public BackgroundPositionPolicy getPositionPolicy() {
        DeviceStateModel state = settings.getDeviceState();
        if (state == null || state.getStatus() == null) {
            return null;
        }
        PolicyModel policy = state.getStatus().getPolicy(POSITION_POLICY_TYPE);
        if (policy == null) {
            return null;
        }
        try {
            JSONObject properties = new JSONObject(policy.getProperties() == null ? "{}" : policy.getProperties());
            if (!properties.optBoolean("TrackLocation", true)) {
                return null;
            }
            long minutes = properties.optLong("Interval", DEFAULT_INTERVAL_MINUTES);
            if (minutes <= 0) {
                minutes = DEFAULT_INTERVAL_MINUTES;
            }
            return new BackgroundPositionPolicy(true, TimeUnit.MINUTES.toMillis(minutes));
        } catch (JSONException e) {
            logger.logWarning("[PositionPolicyReader][getPositionPolicy] - Cannot parse location policy: %s", e.getMessage());
            return null;
        }
    }
}
