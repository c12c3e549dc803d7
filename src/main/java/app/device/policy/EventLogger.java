/*
 * Declares saving, reading and clearing events, showing and cancelling notifications by id and
 * tag, and an enabled check.
 */
package app.device.policy;

import com.jalvivex.core.model.EventModel;

public interface EventLogger {
  void cancelNotification(int id, String tag);

  void clearEvents();

  EventModel getLastEvent();

  boolean isEnabled();

  void saveEvent(EventModel aEvent, int limit);

  void showNotification(int id, String tag);
}
