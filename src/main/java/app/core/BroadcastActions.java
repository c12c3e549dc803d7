/*
 * Holds the string names that parts of the app pass around to tell one event or value from
 * another, so that a sender and a listener compare against one shared field instead of retyping a
 * literal. Every field is built the same way, from the canonical name of this class plus a dot and
 * a fixed suffix. ReceiverRegistry shows the use: it hands userPresentAction and
 * appUninstalledAction to the dispatcher's register call. Nothing here sends, registers or checks
 * anything; the class only supplies values, which are computed once when it is first initialized.
 */
package app.core;

/**
 * Declared abstract with no abstract methods, so it can never be created with new and serves only
 * as a holder for static fields. Every value embeds this class's package and name, so moving or
 * renaming the class changes every string below at once, and any sender or listener still using an
 * old literal would stop matching.
 */
public abstract class BroadcastActions {
    /**
     * getCanonicalName of this top-level class gives "app.core.BroadcastActions", so this field is
     * "app.core.BroadcastActions.ACTION_USER_PRESENT". Because of that method call the fields are
     * not compile-time constants: they cannot appear as case labels in a switch on a String, and
     * other classes read them at run time instead of holding their own copy of the text.
     */
    public static final String userPresentAction = BroadcastActions.class.getCanonicalName() + ".ACTION_USER_PRESENT";

    /**
     * With the class prefix this becomes "app.core.BroadcastActions.ACTION_SCREEN_ON", which never
     * equals the platform's "android.intent.action.SCREEN_ON", so a listener for one is not
     * reached by the other; the same holds for screenOffAction below.
     */
    public static final String screenOnAction = BroadcastActions.class.getCanonicalName() + ".ACTION_SCREEN_ON";

    public static final String screenOffAction = BroadcastActions.class.getCanonicalName() + ".ACTION_SCREEN_OFF";

    /**
     * Unlike the action fields, the suffix here has no ACTION_ part: the value is
     * "app.core.BroadcastActions.SCREEN_STATE_EVENT_TIME_MILLIS", and a reader has to use this
     * exact field, not a shortened literal, to match it.
     */
    public static final String screenStateEventTimeMillis = BroadcastActions.class.getCanonicalName() + ".SCREEN_STATE_EVENT_TIME_MILLIS";

    /**
     * Differs from screenStateEventTimeMillis only in its suffix, which ends in
     * ELAPSED_REALTIME_MILLIS, so the two names never compare equal.
     */
    public static final String screenStateEventElapsedRealtimeMillis =
            BroadcastActions.class.getCanonicalName() + ".SCREEN_STATE_EVENT_ELAPSED_REALTIME_MILLIS";

    public static final String bootCompletedAction = BroadcastActions.class.getCanonicalName() + ".ACTION_BOOT_COMPLETED";

    public static final String devicePositionUpdated = BroadcastActions.class.getCanonicalName() + ".DEVICE_POSITION_UPDATED";

    public static final String familyUpdated = BroadcastActions.class.getCanonicalName() + ".FAMILY_UPDATED";

    /**
     * This field and the five after it share the FAMILY_UPDATE_ stem and differ only in the last
     * part, for example "app.core.BroadcastActions.FAMILY_UPDATE_FORCE_EXTRA".
     */
    public static final String familyUpdateDidFinish = BroadcastActions.class.getCanonicalName() + ".FAMILY_UPDATE_DID_FINISH";
    public static final String familyUpdateSucceededExtra = BroadcastActions.class.getCanonicalName() + ".FAMILY_UPDATE_SUCCEEDED_EXTRA";
    public static final String familyUpdateChildrenOnlyExtra = BroadcastActions.class.getCanonicalName() + ".FAMILY_UPDATE_CHILDREN_ONLY_EXTRA";
    public static final String familyUpdateForceExtra = BroadcastActions.class.getCanonicalName() + ".FAMILY_UPDATE_FORCE_EXTRA";
    public static final String familyUpdateRequestIdExtra = BroadcastActions.class.getCanonicalName() + ".FAMILY_UPDATE_REQUEST_ID_EXTRA";
     /**
      * Differs from familyUpdateRequestIdExtra by one letter, REQUEST_IDS against REQUEST_ID, so
      * the two are distinct strings and something sent under one is never found by a lookup with
      * the other.
      */
     public static final String familyUpdateRequestIdsExtra = BroadcastActions.class.getCanonicalName() + ".FAMILY_UPDATE_REQUEST_IDS_EXTRA";

    public static final String oemLicenseStateChanged = BroadcastActions.class.getCanonicalName() + ".OEM_LICENSE_STATE_CHANGED";

    public static final String oemLicenseUpdated = BroadcastActions.class.getCanonicalName() + ".OEM_LICENSE_UPDATED";

    /**
     * This is the name ReceiverRegistry registers UninstallReceiver under. Its value,
     * "app.core.BroadcastActions.ACTION_APP_UNINSTALLED", is an app-defined string, not the
     * platform's package-removed action, so that registration is keyed on this text alone.
     */
    public static final String appInstalledAction = BroadcastActions.class.getCanonicalName() + ".ACTION_APP_INSTALLED";

    public static final String appUninstalledAction = BroadcastActions.class.getCanonicalName() + ".ACTION_APP_UNINSTALLED";

    public static final String appUpdatedAction = BroadcastActions.class.getCanonicalName() + ".ACTION_APP_UPDATED";

    public static final String appConfigurationCompletionChangedAction = BroadcastActions.class.getCanonicalName() + ".ACTION_APP_CONFIGURATION_COMPLETION_CHANGED";

    public static final String appTrulyInstalledAction = BroadcastActions.class.getCanonicalName() + ".ACTION_APP_TRULLY_INSTALLED";

    public static final String showAppAction = BroadcastActions.class.getCanonicalName() + ".SHOW_APP_ACTION";

    public static final String deviceSettingsChanged = BroadcastActions.class.getCanonicalName() + ".DEVICE_SETTINGS_CHANGED";

    /**
     * The four message-box fields differ only in the word before CLICKED (OK, YES, CANCEL, LATER),
     * giving four separate values.
     */
    public static final String messageBoxOkClicked = BroadcastActions.class.getCanonicalName() + ".MESSAGE_BOX_OK_CLICKED";

    public static final String messageBoxYesClicked = BroadcastActions.class.getCanonicalName() + ".MESSAGE_BOX_YES_CLICKED";

    public static final String messageBoxCancelClicked = BroadcastActions.class.getCanonicalName() + ".MESSAGE_BOX_CANCEL_CLICKED";

    public static final String messageBoxLaterClicked = BroadcastActions.class.getCanonicalName() + ".MESSAGE_BOX_LATER_CLICKED";

    public static final String gpsStarted = BroadcastActions.class.getCanonicalName() + ".GPS_STARTED";

    public static final String gpsStopped = BroadcastActions.class.getCanonicalName() + ".GPS_STOPPED";

    /**
     * These three fields (update, force update, clear) are separate strings even though their
     * suffixes share the FIREPHOENIX_POLICY tail; the force variant, for example, is
     * "app.core.BroadcastActions.FORCE_UPDATE_FIREPHOENIX_POLICY".
     */
    public static final String updateFirePhoenixPolicy = BroadcastActions.class.getCanonicalName() + ".UPDATE_FIREPHOENIX_POLICY";

    public static final String forceUpdateFirePhoenixPolicy = BroadcastActions.class.getCanonicalName() + ".FORCE_UPDATE_FIREPHOENIX_POLICY";

    public static final String clearFirePhoenixPolicy = BroadcastActions.class.getCanonicalName() + ".CLEAR_FIREPHOENIX_POLICY";

    public static final String updateServices = BroadcastActions.class.getCanonicalName() + ".UPDATE_SERVICES";

    public static final String monitoredSettingChanged = BroadcastActions.class.getCanonicalName() + ".MONITORED_SETTING_CHANGED";

    public static final String monitoredSettingChangedExtra = BroadcastActions.class.getCanonicalName() + ".MONITORED_SETTING_CHANGED_EXTRA";

    public static final String foregroundAppChanged = BroadcastActions.class.getCanonicalName() + ".FOREGROUND_APP_CHANGED";

    public static final String foregroundAppChangedExtra = BroadcastActions.class.getCanonicalName() + ".FOREGROUND_APP_CHANGED_EXTRA";

    public static final String foregroundAppCheck = BroadcastActions.class.getCanonicalName() + ".FOREGROUND_APP_CHECK";

    public static final String foregroundAppChangedToProhibited = BroadcastActions.class.getCanonicalName() + ".FOREGROUND_APP_CHANGED_TO_PROHIBITED";

    /**
     * Long suffixes are split over two source lines only for width; the value is still one
     * concatenated string, here ending in FOREGROUND_APP_CHANGED_TO_PROHIBITED_EXTRA.
     */
    public static final String foregroundAppChangedToProhibitedExtra =
            BroadcastActions.class.getCanonicalName() + ".FOREGROUND_APP_CHANGED_TO_PROHIBITED_EXTRA";

    public static final String foregroundAppChangedToProhibitedEmbeddedBrowserExtra =
            BroadcastActions.class.getCanonicalName() + ".FOREGROUND_APP_CHANGED_TO_PROHIBITED_EMBEDDED_BROWSER_EXTRA";

    public static final String foregroundAppChangedToDateTime = BroadcastActions.class.getCanonicalName() + ".FOREGROUND_APP_CHANGED_TO_DATE_TIME";

    public static final String foregroundAppChangedToRecentApps = BroadcastActions.class.getCanonicalName() + ".FOREGROUND_APP_CHANGED_TO_RECENT_APPS";

    public static final String foregroundAppChangedToDeviceAdmin = BroadcastActions.class.getCanonicalName() + ".FOREGROUND_APP_CHANGED_TO_DEVICE_ADMIN";
    
    public static final String foregroundAppScheduleExpiresSoon = BroadcastActions.class.getCanonicalName() + ".FOREGROUND_APP_SCHEDULE_EXPIRES_SOON";
    
    public static final String foregroundAppScheduleExpiresSoonExtra = BroadcastActions.class.getCanonicalName() + ".FOREGROUND_APP_SCHEDULE_EXPIRES_SOON_EXTRA";
    
    public static final String foregroundAppScheduleTimedOut = BroadcastActions.class.getCanonicalName() + ".FOREGROUND_APP_SCHEDULE_TIMED_OUT";

    public static final String pictureInPictureModeActivated = BroadcastActions.class.getCanonicalName() + ".PICTURE_IN_PICTURE_MODE_ACTIVATED";

    public static final String notificationAreaExpanded = BroadcastActions.class.getCanonicalName() + ".NOTIFICATION_AREA_EXPANDED";

    public static final String notificationListeningServiceStarted =
            BroadcastActions.class.getCanonicalName() + ".NOTIFICATION_LISTENING_SERVICE_STARTED";

    public static final String notificationListeningServiceStopped =
            BroadcastActions.class.getCanonicalName() + ".NOTIFICATION_LISTENING_SERVICE_STOPPED";

    public static final String browserOpenWebPageAction = BroadcastActions.class.getCanonicalName() + ".BROWSER_OPEN_WEB_PAGE";

    public static final String youtubeOpenWebPageAction = BroadcastActions.class.getCanonicalName() + ".YOUTUBE_OPEN_WEB_PAGE";

    public static final String browserOpenWebPagePackageNameExtra = BroadcastActions.class.getCanonicalName() + ".BROWSER_OPEN_WEB_PAGE_PACKAGE_NAME_EXTRA";

    public static final String browserOpenWebPageUrl = BroadcastActions.class.getCanonicalName() + ".BROWSER_OPEN_WEB_PAGE_URL";

    public static final String browserOpenWebPageTitle = BroadcastActions.class.getCanonicalName() + ".BROWSER_OPEN_WEB_PAGE_TITLE";

    /**
     * The six SERVER_COMMAND_ fields that start here each end in a different word, so
     * serverCommandArrived and serverCommandStatusChanged, for instance, never compare equal.
     */
    public static final String serverCommandArrived = BroadcastActions.class.getCanonicalName() + ".SERVER_COMMAND_ARRIVED";

    public static final String serverCommandStatusChanged = BroadcastActions.class.getCanonicalName() + ".SERVER_COMMAND_STATUS_CHANGED";

    public static final String serverCommandResponseArrivedUpdateMenu =
            BroadcastActions.class.getCanonicalName() + ".SERVER_COMMAND_RESPONSE_ARRIVED_UPDATE_MENU";

    public static final String serverCommandReportStatus = BroadcastActions.class.getCanonicalName() + ".SERVER_COMMAND_REPORT_STATUS";

    public static final String serverCommandFeedbackArrived = BroadcastActions.class.getCanonicalName() + ".SERVER_COMMAND_FEEDBACK_ARRIVED";

    public static final String serverCommandResponsesProcessed = BroadcastActions.class.getCanonicalName() + ".SERVER_COMMAND_RESPONSES_PROCESSED";

    public static final String contactChanged = BroadcastActions.class.getCanonicalName() + ".CONTACT_CHANGED";

    public static final String accBinding = BroadcastActions.class.getCanonicalName() + ".ACC_BINDING";

    public static final String accUnbinding = BroadcastActions.class.getCanonicalName() + ".ACC_UNBINDING";

    public static final String accStateChanged = BroadcastActions.class.getCanonicalName() + ".ACC _STATE_CHANGED";

    public static final String screenTimeUpdated = BroadcastActions.class.getCanonicalName() + ".SCREEN_TIME_UPDATED";

    /**
     * Value "app.core.BroadcastActions.MIDNIGHT"; the field holds only a name, and nothing here
     * schedules anything.
     */
    public static final String midnight = BroadcastActions.class.getCanonicalName() + ".MIDNIGHT";
    
    public static final String newAppAddedToQuarantine = BroadcastActions.class.getCanonicalName() + ".NEW_APP_ADDED_TO_QUARANTINE";

    public static final String notificationAccessAppsChanged = BroadcastActions.class.getCanonicalName() + ".NOTIFICATION_ACCESS_APPS_CHANGED";

    public static final String notificationAccessAppsChangedSecond = BroadcastActions.class.getCanonicalName() + ".NOTIFICATION_ACCESS_APPS_CHANGED";

    /**
     * From here to powerSaveModeChangedAction each suffix starts with "BroadcastReceiver.", which
     * is only text inside the string, not a reference to a nested class or to the platform
     * BroadcastReceiver type; the value is
     * "app.core.BroadcastActions.BroadcastReceiver.NETWORK_CHANGED".
     */
    public static final String networkChangedAction = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.NETWORK_CHANGED";

    public static final String networkRssiChanged = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.NETWORK_RSSI_CHANGED";

    public static final String packageInstalledAction = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.PACKAGE_INSTALLED";

    public static final String packageReplacedAction = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.PACKAGE_REPLACED";

    public static final String mediaMountedAction = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.MEDIA_MOUNTED";

    public static final String mediaUnmountedAction = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.MEDIA_UNMOUNTED";

    public static final String mediaScanCompletedAction = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.MEDIA_SCAN_COMPLETED";

    /**
     * Here ACTION comes at the end of the suffix, WIFI_STATE_CHANGED_ACTION, while the next fields
     * put ACTION_ first, so each must be copied exactly as written.
     */
    public static final String wifiStateChangedAction = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.WIFI_STATE_CHANGED_ACTION";

    public static final String signalStrengthChangedAction = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.ACTION_SIGNAL_STRENGTH_CHANGED";

    public static final String batteryLowAction = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.ACTION_BATTERY_LOW";

    public static final String batteryOkayAction = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.ACTION_BATTERY_OKAY";

    public static final String powerConnectedAction = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.ACTION_POWER_CONNECTED";

    public static final String powerDisconnectedAction = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.ACTION_POWER_DISCONNECTED";

    public static final String powerSaveModeChangedAction = BroadcastActions.class.getCanonicalName() + ".BroadcastReceiver.ACTION_POWER_SAVE_MODE_CHANGED";

    /**
     * From here the suffixes return to the plain form without the "BroadcastReceiver." segment,
     * e.g. "app.core.BroadcastActions.COMMAND_PROTECTION_SWITCH_CONFIRMED".
     */
    public static final String commandProtectionSwitchConfirmed = BroadcastActions.class.getCanonicalName() + ".COMMAND_PROTECTION_SWITCH_CONFIRMED";

    public static final String enableProtection = BroadcastActions.class.getCanonicalName() + ".ENABLE_PROTECTION";

    public static final String analyzeTextMessages = BroadcastActions.class.getCanonicalName() + ".ANALYZE_TEXT_MESSAGES";

    /**
     * The last three fields share the SCREEN_TIME_ stem used by screenTimeUpdated above, each with
     * a different ending.
     */
    public static final String screenTimeExpiresSoon = BroadcastActions.class.getCanonicalName() + ".SCREEN_TIME_EXPIRES_SOON";
    
    public static final String screenTimeDoNotDisturbCheck = BroadcastActions.class.getCanonicalName() + ".SCREEN_TIME_DO_NOT_DISTURB_CHECK";
    
    public static final String screenTimeUnblocked = BroadcastActions.class.getCanonicalName() + ".SCREEN_TIME_UNBLOCKED";
}
