/*
 * Defines the intent action strings the app uses to start, update, stop or suspend its tracking
 * and management services and to open its screens, plus prebuilt Intent objects for most of them.
 * Each action is the running application's package name followed by a fixed suffix, so the strings
 * are unique to the installed package. All values are static finals computed during class
 * initialization. That step calls BaseApplication.getInstance(), so this class relies on that call
 * already returning the running application when the class is first loaded.
 */
package app.core;

import android.content.Intent;

import com.jalvivex.core.lifetime.BaseApplication;

public abstract class ServiceActions {
	/**
	 * Example: for a package named com.example.app this yields
	 * com.example.app.START_GUARD_SERVICE; every action below follows the same pattern, and
	 * receivers must match the full string.
	 */
	public static final String guardServiceAction 				= BaseApplication.getInstance().getPackageName() + ".START_GUARD_SERVICE";
	
	/**
	 * Precise tracking has only start and stop actions, while the background and geofence groups
	 * also have an update action.
	 */
	public static final String startPreciseTrackingAction		= BaseApplication.getInstance().getPackageName() + ".START_PRECISE_TRACKING";
	public static final String stopPreciseTrackingAction 		= BaseApplication.getInstance().getPackageName() + ".STOP_PRECISE_TRACKING";

	public static final String startBackgroundTrackingAction				= BaseApplication.getInstance().getPackageName() + ".START_BACKGROUND_TRACKING";
	public static final String updateBackgroundTrackingAction				= BaseApplication.getInstance().getPackageName() + ".UPDATE_BACKGROUND_TRACKING";
	public static final String stopBackgroundTrackingAction					= BaseApplication.getInstance().getPackageName() + ".STOP_BACKGROUND_TRACKING";

	/**
	 * Speed tracking is the only group with a suspend action in addition to start, update and
	 * stop.
	 */
	public static final String startSpeedTrackingAction				        = BaseApplication.getInstance().getPackageName() + ".START_SPEED_TRACKING";
	public static final String updateSpeedTrackingAction				    = BaseApplication.getInstance().getPackageName() + ".UPDATE_SPEED_TRACKING";
	public static final String stopSpeedTrackingAction					    = BaseApplication.getInstance().getPackageName() + ".STOP_SPEED_TRACKING";
	public static final String suspendSpeedTrackingAction					= BaseApplication.getInstance().getPackageName() + ".SUSPEND_SPEED_TRACKING";

	public static final String startGeofenceTrackingAction			= BaseApplication.getInstance().getPackageName() + ".START_GEOFENCE_TRACKING";
	public static final String stopGeofenceTrackingAction			= BaseApplication.getInstance().getPackageName() + ".STOP_GEOFENCE_TRACKING";
	public static final String updateGeofenceTrackingAction			= BaseApplication.getInstance().getPackageName() + ".UPDATE_GEOFENCE_TRACKING";

	/**
	 * A single action with no matching start or stop pair.
	 */
	public static final String reportPositionAction					= BaseApplication.getInstance().getPackageName() + ".REPORT_POSITION";

	/**
	 * The calls, URLs and policy management groups each define the same start, stop and update set
	 * of actions.
	 */
	public static final String startCallsManagementAction 	= BaseApplication.getInstance().getPackageName() + ".START_CALLS_MANAGEMENT";
	public static final String stopCallsManagementAction 	= BaseApplication.getInstance().getPackageName() + ".STOP_CALLS_MANAGEMENT";
	public static final String updateCallsManagementAction 	= BaseApplication.getInstance().getPackageName() + ".UPDATE_CALLS_MANAGEMENT";

	public static final String startUrlsManagementAction 	= BaseApplication.getInstance().getPackageName() + ".START_URLS_MANAGEMENT";
	public static final String stopUrlsManagementAction 	= BaseApplication.getInstance().getPackageName() + ".STOP_URLS_MANAGEMENT";
	public static final String updateUrlsManagementAction 	= BaseApplication.getInstance().getPackageName() + ".UPDATE_URLS_MANAGEMENT";

	public static final String startPolicyManagementAction	= BaseApplication.getInstance().getPackageName() + ".START_POLICY_MANAGEMENT";
	public static final String stopPolicyManagementAction	= BaseApplication.getInstance().getPackageName() + ".STOP_POLICY_MANAGEMENT";
	public static final String updatePolicyManagementAction	= BaseApplication.getInstance().getPackageName() + ".UPDATE_POLICY_MANAGEMENT";

	/**
	 * This suffix, like the one for rateMeAction, carries an ACTION_ prefix, so it differs from
	 * the plain names used by the other actions.
	 */
	public static final String dailyReportAction	 		= BaseApplication.getInstance().getPackageName() + ".ACTION_DAILY_REPORT";

	/**
	 * From here on the actions come singly rather than in start/stop groups; messageBoxAction,
	 * webViewAction, allowApplicationAction and extendTimeAction have no prebuilt Intent below, so
	 * callers build their own Intent from the string.
	 */
	public static final String startPreferencesAction		= BaseApplication.getInstance().getPackageName() + ".START_PREFERENCES";
	public static final String startSupportAction			= BaseApplication.getInstance().getPackageName() + ".START_SUPPORT";
	public static final String startPincodeAction			= BaseApplication.getInstance().getPackageName() + ".START_PINCODE";
	public static final String startAboutAction				= BaseApplication.getInstance().getPackageName() + ".START_ABOUT";
	public static final String appUriActivityAction			= BaseApplication.getInstance().getPackageName() + ".APP_URI_ACTIVITY";
	public static final String messageBoxAction			    = BaseApplication.getInstance().getPackageName() + ".MESSAGE_BOX";
	public static final String rateMeAction			        = BaseApplication.getInstance().getPackageName() + ".ACTION_RATE_ME";
	public static final String webViewAction			    = BaseApplication.getInstance().getPackageName() + ".WEB_VIEW";
	public static final String enableProtectionAction		= BaseApplication.getInstance().getPackageName() + ".ENABLE_PROTECTION";
	public static final String allowApplicationAction		= BaseApplication.getInstance().getPackageName() + ".ALLOW_APPLICATION";
	public static final String extendTimeAction 			= BaseApplication.getInstance().getPackageName() + ".EXTEND_TIME";

	/**
	 * Each prebuilt Intent carries only an action, with no component, package or extras, and is a
	 * single shared static instance, so any change made to one is seen by every later user of that
	 * field.
	 */
	public static final Intent guardServiceIntent = new Intent(guardServiceAction);

	/**
	 * The Intents follow the action strings because Java rejects forward references to static
	 * fields in static initializers; each Intent reads its action string, which must already be
	 * set.
	 */
	public static final Intent startPreciseTrackingIntent = new Intent(startPreciseTrackingAction);
	public static final Intent stopPreciseTrackingIntent = new Intent(stopPreciseTrackingAction);

	public static final Intent startBackgroundTrackingIntent = new Intent(startBackgroundTrackingAction);
	public static final Intent updateBackgroundTrackingIntent = new Intent(updateBackgroundTrackingAction);
	public static final Intent stopBackgroundTrackingIntent = new Intent(stopBackgroundTrackingAction);

	public static final Intent startGeofenceTrackingIntent = new Intent(startGeofenceTrackingAction);
	public static final Intent stopGeofenceTrackingIntent = new Intent(stopGeofenceTrackingAction);
	public static final Intent updateGeofenceTrackingIntent = new Intent(updateGeofenceTrackingAction);

	public static final Intent reportPositionIntent = new Intent(reportPositionAction);

	/**
	 * These are declared in a different order from their action strings, which has no effect
	 * because each one refers to its action by name.
	 */
	public static final Intent startSpeedTrackingIntent = new Intent(startSpeedTrackingAction);
	public static final Intent updateSpeedTrackingIntent = new Intent(updateSpeedTrackingAction);
	public static final Intent stopSpeedTrackingIntent = new Intent(stopSpeedTrackingAction);
	public static final Intent suspendSpeedTrackingIntent = new Intent(suspendSpeedTrackingAction);

	public static final Intent startCallsManagementIntent = new Intent(startCallsManagementAction);
	public static final Intent stopCallsManagementIntent = new Intent(stopCallsManagementAction);
	public static final Intent updateCallsManagementIntent = new Intent(updateCallsManagementAction);

	public static final Intent startUrlsManagementIntent = new Intent(startUrlsManagementAction);
	public static final Intent stopUrlsManagementIntent = new Intent(stopUrlsManagementAction);
	public static final Intent updateUrlsManagementIntent = new Intent(updateUrlsManagementAction);

	public static final Intent startPolicyManagementIntent	= new Intent(startPolicyManagementAction);
	public static final Intent stopPolicyManagementIntent   = new Intent(stopPolicyManagementAction);
	public static final Intent updatePolicyManagementIntent	= new Intent(updatePolicyManagementAction);

	public static final Intent dailyReportIntent		 	= new Intent(dailyReportAction);

	public static final Intent startPreferencesIntent		= new Intent(startPreferencesAction);
	public static final Intent startSupportIntent			= new Intent(startSupportAction);
	public static final Intent startPincodeIntent			= new Intent(startPincodeAction);
    public static final Intent startAboutIntent				= new Intent(startAboutAction);
	public static final Intent appUriActivityIntent			= new Intent(appUriActivityAction);
	public static final Intent rateMeIntent					= new Intent(rateMeAction);
	public static final Intent enableProtectionIntent		= new Intent(enableProtectionAction);

}
