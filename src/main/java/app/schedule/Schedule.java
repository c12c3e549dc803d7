/*
 * Lets ScheduleManager ask, by id, whether a schedule runs again and at what absolute time.
 */
package app.schedule;

public interface Schedule
{
  String getId();
  
  long getNextTime(long millis);
  
  boolean hasNext(long millis);
}
