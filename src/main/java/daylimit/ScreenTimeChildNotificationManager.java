package daylimit;

import app.core.BroadcastActions;
import app.dayLimit.DailyLimitStatusProvider;
import app.dayLimit.DayLimitRestrictionManager;
import app.result.Result;
import app.schedule.Schedule;
import app.schedule.ScheduleListener;
import app.schedule.ScheduleManager;

import android.os.Bundle;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.model.TimeTablePolicyModel;

import java.util.concurrent.TimeUnit;

import notifications.NotificationListener;
import notifications.NotificationService;

/**
 * Keeps a schedule at the next screen-time warning mark, 5 and then 1 minute before the daily
 * limit or the time table blocks the device, and broadcasts screenTimeExpiresSoon there. Every
 * notification it is registered for (time extended, foreground app changed, device state
 * updated) moves the mark, since each can change the time left.
 */
public class ScreenTimeChildNotificationManager implements NotificationListener, DailyLimitStatusProvider {

    private static final String SCHEDULE_ID = "ScreenTime_Expires_Soon_Id";
    private static final long[] WARNING_MARKS = {
            TimeUnit.MINUTES.toMillis(5),
            TimeUnit.MINUTES.toMillis(1)
    };
    private static final int FULL_DAY_IN_SECONDS = 24 * 60 * 60;

    private final ScheduleManager scheduleManager;
    private final NotificationService notificationService;
    private final DayLimitRestrictionManager dayLimitRestrictionManager;
    private final TimeTablePolicyProvider timeTablePolicyProvider;

    public ScreenTimeChildNotificationManager(ScheduleManager scheduleManager,
                                              NotificationService notificationService,
                                              DayLimitRestrictionManager dayLimitRestrictionManager,
                                              TimeTablePolicyProvider timeTablePolicyProvider) {
        this.scheduleManager = scheduleManager;
        this.notificationService = notificationService;
        this.dayLimitRestrictionManager = dayLimitRestrictionManager;
        this.timeTablePolicyProvider = timeTablePolicyProvider;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        scheduleNextWarning();
    }

    @Override
    public long getSecondsUntilBlocked() {
        final long blockedAt = getBlockedAt(System.currentTimeMillis());
        if (blockedAt <= 0) {
            return -1;
        }
        return Math.max(0, TimeUnit.MILLISECONDS.toSeconds(blockedAt - System.currentTimeMillis()));
    }

    private void scheduleNextWarning() {
        scheduleManager.schedule(new WarningSchedule(), new ScheduleListener() {
            @Override
            public void onSchedule() {
                notificationService.sendNotification(BroadcastActions.screenTimeExpiresSoon);
                scheduleNextWarning();
            }

            @Override
            public void onRemove() {
            }
        });
    }

    /**
     * The earliest of the daily limit running out (if the device is used from now on) and the
     * next prohibited time of the time table; 0 when neither blocks the device.
     */
    private long getBlockedAt(long now) {
        long blockedAt = 0;

        final int outstandingSeconds = dayLimitRestrictionManager.getOutstandingTimeInSeconds();
        if (outstandingSeconds < FULL_DAY_IN_SECONDS) {
            blockedAt = now + TimeUnit.SECONDS.toMillis(outstandingSeconds);
        }

        final Result<TimeTablePolicyModel> timeTable = timeTablePolicyProvider.get();
        if (timeTable.isPresent()) {
            final long prohibitedAt = timeTable.get().getClosestProhibitedTime();
            if (prohibitedAt > 0 && (blockedAt == 0 || prohibitedAt < blockedAt)) {
                blockedAt = prohibitedAt;
            }
        }
        return blockedAt;
    }

    private long getNextWarningTime(long now) {
        final long blockedAt = getBlockedAt(now);
        if (blockedAt <= now) {
            return 0;
        }
        for (long mark : WARNING_MARKS) {
            final long warningAt = blockedAt - mark;
            if (warningAt > now) {
                return warningAt;
            }
        }
        return 0;
    }

    private class WarningSchedule implements Schedule {

        @Override
        public String getId() {
            return SCHEDULE_ID;
        }

        @Override
        public long getNextTime(long now) {
            return getNextWarningTime(now);
        }

        @Override
        public boolean hasNext(long now) {
            return getNextWarningTime(now) != 0;
        }
    }
}
