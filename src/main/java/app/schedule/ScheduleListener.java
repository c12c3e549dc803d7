/*
 * ScheduleManager calls these when a schedule's completion broadcast arrives or when the schedule
 * is cancelled.
 */
package app.schedule;

public interface ScheduleListener
{
  void onSchedule();
  
  void onRemove();
}
