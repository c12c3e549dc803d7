package battery;

import android.os.Bundle;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.device.policy.EventLogger;
import notifications.NotificationListener;

/**
 * Follows the power connected / disconnected events and keeps whether the device is charging.
 */
public class BatteryChargingListener implements NotificationListener {

    private final AppLogger logger;
    private final EventLogger eventLogger;
    private volatile boolean charging;

    public BatteryChargingListener(AppLogger logger, EventLogger eventLogger) {
        this.logger = logger;
        this.eventLogger = eventLogger;
    }

    public boolean isCharging() {
        return charging;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        if (BroadcastActions.powerConnectedAction.equals(action)) {
            charging = true;
            logger.logDebug("[BatteryChargingListener][onNotification] - power connected");
        } else if (BroadcastActions.powerDisconnectedAction.equals(action)) {
            charging = false;
            logger.logDebug("[BatteryChargingListener][onNotification] - power disconnected");
        }
    }
}
