/*
 * Schedule whose next time is the given time plus a fixed interval, and which always reports
 * another run.
 */
package app.schedule;

public class IntervalSchedule
  implements Schedule
{
  private final boolean repeating;
  private final String scheduleId;
  private final long intervalMillis;
  
  public IntervalSchedule(String scheduleId, long intervalMillis, boolean repeating){
    this.scheduleId = scheduleId;
    this.intervalMillis = intervalMillis;
    this.repeating = repeating;
  }

  public String getId()
  {
    return scheduleId;
  }
  
  public long getNextTime(long millis)
  {
    // With an interval of 5000 and millis of 1000 this gives 6000, which ScheduleManager turns
    // into a 5000 ms delay.
    return millis + intervalMillis;
  }
  
  public boolean hasNext(long millis)
  {
    return true;
  }
}
