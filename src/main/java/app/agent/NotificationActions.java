package app.agent;

public abstract class NotificationActions {
  public static final String ACTION_SCHEDULE_UPDATE = NotificationActions.class.getCanonicalName() + ".SCHEDULE_UPDATE";
  public final static String ACTION_REPORT_EVENTS = NotificationActions.class.getCanonicalName() + ".REPORT_EVENTS";
  public final static String ACTION_REPORT_COLLECTED_DATA = NotificationActions.class.getCanonicalName() + ".REPORT_COLLECTED_DATA";
  public static final String ACTION_AUTHENTICATION_COMPLETED = NotificationActions.class.getCanonicalName() + ".AUTHENTICATION_COMPLETED";
  public final static String ACTION_DATA_COLLECTION_SEND = NotificationActions.class.getCanonicalName() + ".DATA_COLLECTION_SEND";
  public final static String ACTION_SPEED_THRESHOLD_HIT = NotificationActions.class.getCanonicalName() + ".SPEED_THRESHOLD_HIT";
  public final static String ACTION_UPDATE_FAMILY_PROFILE = NotificationActions.class.getCanonicalName() + ".UPDATE_FAMILY_PROFILE";
}
