package app.settings;

/**
 * Contains Intent actions, that are broadcasted by the application during its work.
 */

public abstract class BroadcastActions {
    /**
     * Is sent when the GCM registration id is updated.
     */
    public static final String REGISTRATION_ID_UPDATED = BroadcastActions.class.getCanonicalName() + ".C2DM_REGISTRATION_ID_UPDATED";

    /**
     * Is sent when current device state is updated.
     */
    public static final String DEVICE_STATE_UPDATED = BroadcastActions.class.getCanonicalName() + ".DEVICE_STATE_UPDATED";

    /**
     * Is sent when current device time extended.
     */
    public static final String DEVICE_TIME_EXTENDED = BroadcastActions.class.getCanonicalName() + ".DEVICE_TIME_EXTENDED";

    /**
     * Is sent when current device status is changed.
     */
    public static final String DEVICE_STATUS_UPDATED = BroadcastActions.class.getCanonicalName() + ".DEVICE_STATUS_UPDATED";

    /**
     * Is sent when there is a need to update the family.
     */
    public static final String UPDATE_FAMILY = BroadcastActions.class.getCanonicalName() + ".UPDATE_FAMILY";

    /**
     * Is sent when there is a need to update child devices.
     */
    public static final String UPDATE_CHILD_DEVICES = BroadcastActions.class.getCanonicalName() + ".UPDATE_CHILD_DEVICES";

    /**
     * Is sent when there is a need to update all family devices.
     */
    public static final String UPDATE_ALL_FAMILY_DEVICES = BroadcastActions.class.getCanonicalName() + ".UPDATE_ALL_FAMILY_DEVICES";

    /**
     * Is sent after preferences have been updated.
     */
    public static final String PREFERENCES_UPDATED = BroadcastActions.class.getCanonicalName() + ".PREFERENCES_UPDATED";

    /**
     * Is sent after the application mode has been changed.
     */
    public static final String APPLICATION_MODE_CHANGED = BroadcastActions.class.getCanonicalName() + ".APPLICATION_MODE_CHANGED";

    /**
     * Is sent after uninstallation prevention status has been changed.
     */
    public static final String PREVENT_REMOVAL_STATUS_CHANGED = BroadcastActions.class.getCanonicalName() + ".PREVENT_REMOVAL_STATUS_CHANGED";

    /**
     * Is sent after OEM license returns success status.
     */
    public static final String OEM_LICENSE_SUCCEEDED = BroadcastActions.class.getCanonicalName() + ".OEM_LICENSE_SUCCEEDED";

    /**
     * Is sent after OEM license failed.
     */
    public static final String OEM_LICENSE_FAILED = BroadcastActions.class.getCanonicalName() + ".OEM_LICENSE_FAILED";

    /**
     * Is sent to request update of GCM ID.
     */
    public static final String REQUEST_GCM_ID_UPDATE = BroadcastActions.class.getCanonicalName() + ".REQUEST_GCM_ID_UPDATE";

    /**
     * Is sent when Device License Status changes.
     */
    public static final String DEVICE_LICENSE_STATUS_CHANGED = BroadcastActions.class.getCanonicalName() + ".DEVICE_LICENSE_STATUS_CHANGED";

    /**
     * Is sent to request a recheck of device management.
     */
    public static final String RECHECK_MANAGEMENT = BroadcastActions.class.getCanonicalName() + ".RECHECK_MANAGEMENT";
}
