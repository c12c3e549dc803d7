/*
 * Defines action names, each built from the application's package name plus a fixed suffix, and
 * shared Intent objects built from them. The strings are computed when the class first loads, so
 * MobivementApplication's context must already be available by then. startDetectorIntent and
 * stopDetectorIntent carry the emergency-detector actions.
 */
package app.emergency;

import android.content.Intent;

import com.jalvivex.mobivement.MobivementApplication;

public abstract class EmergencyIntents {

    public static final String startEmergencyDetectorAction = MobivementApplication.getContext().getPackageName() + ".START_EMERGENCY_DETECTOR";
    public static final String stopEmergencyDetectorAction = MobivementApplication.getContext().getPackageName() + ".STOP_EMERGENCY_DETECTOR";
    public static final String startDetectorAction = MobivementApplication.getContext().getPackageName() + ".START_DETECTOR";
    public static final String stopDetectorAction = MobivementApplication.getContext().getPackageName() + ".STOP_DETECTOR";
    public static final String stopEmergencyTrackingAction = MobivementApplication.getContext().getPackageName() + ".STOP_EMERGENCY_TRACKING";
    public static final String startEmergencyAction = MobivementApplication.getContext().getPackageName() + ".START_EMERGENCY";
    public static final String familyMessengerAction = MobivementApplication.getContext().getPackageName() + ".FAMILY_MESSENGER";
    public static final Intent startDetectorIntent = new Intent(startEmergencyDetectorAction);
    public static final Intent stopDetectorIntent = new Intent(stopEmergencyDetectorAction);
    public static final Intent startEmergencyIntent = new Intent(startEmergencyAction);
    /**
     * Assigned in the static block below. Static code runs in textual order, so
     * startEmergencyDelayedAction on the next line is already set when the intent is built.
     */
    public static final Intent startEmergencyDelayedIntent;
    public static final String startEmergencyDelayedAction = MobivementApplication.getContext().getPackageName() + ".START_EMERGENCY_DELAYED";

    static {
        // NEW_TASK lets these intents start an activity from a non-activity Context, such as the
        // one the gesture detector calls startActivity on.
        startEmergencyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startEmergencyDelayedIntent = new Intent(startEmergencyDelayedAction);
        startEmergencyDelayedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }


}
