/*
 * Supplies wall-clock milliseconds, which ScheduleManager reads through its clock field.
 */
package app.schedule;

public class Clock2
{
  public long now()
  {
    return System.currentTimeMillis();
  }
}
