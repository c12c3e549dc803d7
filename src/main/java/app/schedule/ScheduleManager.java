/*
 * Turns Schedule objects into delayed one-time WorkManager jobs and tells a ScheduleListener when
 * a job's completion broadcast arrives. schedule registers a local broadcast receiver, cancels any
 * work already under the same id, enqueues a ScheduleWorker request that uses the schedule id as
 * both its tag and its unique name, and then stores the listener. The receiver takes the listener
 * out under the manager's lock and calls onSchedule. cancel drops the work record and the
 * listener, then calls onRemove. Both maps are keyed by schedule id and are changed while holding
 * the manager's monitor.
 */
package app.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core2.AppLogger;

import com.jalvivex.core.schedule.workers.ScheduleWorker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ScheduleManager
{
    private final AppLogger logger;
    /**
     * Maps a schedule id to its last enqueued request. isScheduled reads only this map, and the
     * receiver never removes from it, so an entry stays after its work completes until cancel
     * runs.
     */
    private final Map scheduledWork = new HashMap();
    private final Clock2 clock;
    private final Context context;
    private final Map listeners = new HashMap();
    private final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if ("com.jalvivex.mobivement.ACTION.SCHEDULE_COMPLETED".equals(action)) {
                String scheduleId = intent.getStringExtra("scheduleId");

                if (scheduleId != null) {
                    ScheduleListener listener;
                    // Removing the listener under the lock means a broadcast fires a listener at
                    // most once. A later broadcast for the same id finds nothing until schedule
                    // stores a new listener.
                    synchronized (ScheduleManager.this) {
                        listener = (ScheduleListener)ScheduleManager.this.listeners.remove(scheduleId);
                    }

                    if (listener != null) {
                        ScheduleManager.this.logger.logDebug("[ScheduleManager][onReceive] schedule fired id=%s at=%s", scheduleId, System.currentTimeMillis());
                        // onSchedule runs after the lock is released.
                        listener.onSchedule();
                    }
                }
            }
        }
    };
  /**
   * Set by registerReceiver so the receiver is registered at most once per manager.
   */
  private Boolean registered = Boolean.FALSE;

  public ScheduleManager(Context context, AppLogger logger, Clock2 clock)
  {
    this.context = context;
    this.logger = logger; this.clock = clock;
  }

  private void replaceSchedule(Schedule schedule) { if (schedule == null) throw new NullPointerException("schedule is marked non-null but is null");
    // Only ids present in scheduledWork are cancelled first. If the old work already fired, its
    // listener is gone and cancel calls no onRemove.
    if (isScheduled(schedule.getId()))
      cancel(schedule.getId());
    scheduleNext(schedule); }


  public synchronized void schedule(Schedule schedule, ScheduleListener listener)
  {
    if (schedule == null) throw new NullPointerException("schedule is marked non-null but is null"); if (listener == null) throw new NullPointerException("listener is marked non-null but is null"); registerReceiver();
    // There is one listener per schedule id, and a later call for the same id replaces the earlier
    // listener. The earlier schedule is cancelled first, so its cancel takes only the old listener.
    replaceSchedule(schedule);
    listeners.put(schedule.getId(), listener);
  }

  public synchronized boolean isScheduled(String id)
  {
    return scheduledWork.containsKey(id);
  }

  public void registerReceiver() {
    if (registered.booleanValue())
      return;
    registered = Boolean.TRUE;
    IntentFilter filter = new IntentFilter("com.jalvivex.mobivement.ACTION.SCHEDULE_COMPLETED");

    // Registers with the application context's LocalBroadcastManager, so only broadcasts sent
    // through that instance reach the receiver.
    LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
  }

  public synchronized void cancel(String id)
  {
    if (id == null) throw new NullPointerException("id is marked non-null but is null");
    logger.logDebug("[ScheduleManager][remove] - remove schedule with id [%s]", new Object[] { id });

    // Cancels by the tag added in scheduleNext, which stops any queued request for this id.
    WorkManager.getInstance(context).cancelAllWorkByTag(id);
    scheduledWork.remove(id);

    ScheduleListener listener = (ScheduleListener)listeners.remove(id);
    if (listener != null)
      listener.onRemove();
  }

  void scheduleNext(Schedule schedule)
  {
    long currentTimeMillis = clock.now();
    // When there is no next run, nothing is enqueued and no scheduledWork entry is made, but
    // schedule still stores the listener.
    if (!schedule.hasNext(currentTimeMillis)) {
        return;
    }

    long scheduleTimeMillis = schedule.getNextTime(currentTimeMillis);
    // A next time of 0 is treated as no next run.
    if (scheduleTimeMillis == 0L) {
        return;
    }

    // A next time already in the past runs the work right away.
    long delayMillis = scheduleTimeMillis - currentTimeMillis;
    if (delayMillis < 0L) {
        delayMillis = 0L;
    }

    // The id is both the tag and the input data under scheduleId, the same key the receiver reads
    // from the completion intent.
    OneTimeWorkRequest request = (OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) ((OneTimeWorkRequest.Builder) ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(ScheduleWorker.class).setInitialDelay(delayMillis, TimeUnit.MILLISECONDS))
            .addTag(schedule.getId()))
            .setInputData(new Data.Builder().putString("scheduleId", schedule.getId()).build())).build();

    // REPLACE with the id as the unique name means enqueuing the same id again supersedes any
    // pending request for it.
    WorkManager.getInstance(context).enqueueUniqueWork(schedule.getId(), ExistingWorkPolicy.REPLACE, request);
    scheduledWork.put(schedule.getId(), request);
    logger.logDebug("[ScheduleManager][scheduleNext] - next schedule for [%s] is scheduled in [%s ms]", schedule.getId(), delayMillis);
  }
}
