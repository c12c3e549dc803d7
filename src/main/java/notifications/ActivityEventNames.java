package notifications;

/**
 * Actions of the app's own life posted on the NotificationService. Listeners registered under
 * ALL receive every action.
 */
public final class ActivityEventNames {

    private static final String PREFIX = ActivityEventNames.class.getCanonicalName() + ".";

    public static final String ALL = PREFIX + "ALL";
    public static final String ON_START = PREFIX + "ON_START";
    public static final String ON_STOP = PREFIX + "ON_STOP";
    public static final String SHUTDOWN = PREFIX + "SHUTDOWN";
    public static final String ACTIVITY_EVENT = PREFIX + "ACTIVITY_EVENT";
    public static final String ACTIVITY_EVENT_CHANGED = PREFIX + "ACTIVITY_EVENT_CHANGED";
    public static final String REFRESH_REQUESTED = PREFIX + "REFRESH_REQUESTED";
    public static final String STATUS_CHANGED = PREFIX + "STATUS_CHANGED";
    public static final String dayChanged = PREFIX + "dayChanged";

    private ActivityEventNames() {
    }
}
