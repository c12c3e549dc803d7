package app.emergency;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;

/**
 * Starts and stops the emergency gesture detector on START_EMERGENCY_DETECTOR and
 * STOP_EMERGENCY_DETECTOR.
 */
public class EmergencyDetectorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        MobivementContext appContext = MobivementApplication.getMobivementContext();
        EmergencyGestureDetector detector = appContext.getEmergencyDetector();
        if (EmergencyIntents.startEmergencyDetectorAction.equals(intent.getAction())) {
            appContext.getLogger().logDebug("[EmergencyDetectorReceiver][onReceive] - Starting emergency detector");
            detector.start();
        } else if (EmergencyIntents.stopEmergencyDetectorAction.equals(intent.getAction())) {
            appContext.getLogger().logDebug("[EmergencyDetectorReceiver][onReceive] - Stopping emergency detector");
            detector.stop();
        }
    }
}
