/*
 * Re-arms a time-table wakeup whenever a notification arrives. Each call builds a fresh
 * TimeTableSchedule and hands it to the ScheduleManager. When that schedule fires, a
 * screenTimeUpdated notification is sent through the NotificationService.
 */
package app.widget;

import android.os.Bundle;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;

import app.core.BroadcastActions;
import app.schedule.ScheduleListener;
import app.schedule.ScheduleManager;

import notifications.NotificationListener;
import notifications.NotificationService;

public class TimeTableNotificationHandler implements NotificationListener {
    private final TimeTablePolicyProvider timeTablePolicy;
    private final ScheduleManager scheduler;
    private final NotificationService notifier;

    public TimeTableNotificationHandler(TimeTablePolicyProvider timeTablePolicy,
                                        ScheduleManager scheduler,
                                        NotificationService notifier) {

        this.timeTablePolicy = timeTablePolicy;
        this.scheduler = scheduler;
        this.notifier = notifier;
    }

    @Override
    public void onNotification(String action, Bundle data) {
        // Every TimeTableSchedule instance reports the same id, its class name, so repeated calls
        // register under one id.
        var schedule = new TimeTableSchedule(timeTablePolicy);

        scheduler.schedule(schedule, new ScheduleListener() {
            @Override
            public void onSchedule() {
                // Broadcasts that screen-time state changed, so listeners can redraw at the
                // boundary.
                notifier.sendNotification(BroadcastActions.screenTimeUpdated);
            }

            @Override
            public void onRemove() {
            }
        });
    }
}
