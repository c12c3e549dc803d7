package com.jalvivex.core.model.command.receive;

import android.content.Context;

import app.agent.NotificationActions;
import app.device.policy.EventLogger;
import app.schedule.Schedule;
import app.schedule.ScheduleListener;
import app.schedule.ScheduleManager;
import app.settings.EditableSettingsStorage;
import notifications.NotificationService;

import com.jalvivex.core.model.command.send.CommandResult;

import org.json.JSONObject;

/**
 * Type 20: payload {"Duration": seconds}. Blocks the device until now plus the duration; the
 * schedule is updated now and again when the time-out ends.
 */
public class TimeOutServerCommand extends ServerCommand {
    private static final String SCHEDULE_ID_TIME_OUT = "SCHEDULE_ID_TIME_OUT";

    private final NotificationService notificationService;
    private final EditableSettingsStorage settings;
    private final ScheduleManager scheduleManager;

    public TimeOutServerCommand(Context context, long token, JSONObject payload, NotificationService notificationService, EditableSettingsStorage settings, EventLogger eventLogger, ScheduleManager scheduleManager) {
        super(token, payload);
        this.notificationService = notificationService;
        this.settings = settings;
        this.scheduleManager = scheduleManager;
    }

    @Override
    public CommandResult execute() {
        final JSONObject payload = getPayload();
        final int seconds = payload != null ? payload.optInt("Duration", 0) : 0;
        if (seconds <= 0) {
            return new CommandResult(false, "No duration");
        }
        final long blockedUntil = System.currentTimeMillis() + seconds * 1000L;
        settings.setTimeBlockedUntil(blockedUntil);

        scheduleManager.schedule(new TimeOutEnd(blockedUntil), new ScheduleListener() {
            @Override
            public void onSchedule() {
                notificationService.sendNotification(NotificationActions.ACTION_SCHEDULE_UPDATE);
            }

            @Override
            public void onRemove() {
            }
        });
        notificationService.sendNotification(NotificationActions.ACTION_SCHEDULE_UPDATE);
        return new CommandResult(true, null);
    }

    /**
     * Fires once, when the time-out ends.
     */
    private static class TimeOutEnd implements Schedule {
        private final long endsAt;

        TimeOutEnd(long endsAt) {
            this.endsAt = endsAt;
        }

        @Override
        public String getId() {
            return SCHEDULE_ID_TIME_OUT;
        }

        @Override
        public long getNextTime(long now) {
            return endsAt;
        }

        @Override
        public boolean hasNext(long now) {
            return endsAt > now;
        }
    }
}
