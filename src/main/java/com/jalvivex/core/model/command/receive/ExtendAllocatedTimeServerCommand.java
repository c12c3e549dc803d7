package com.jalvivex.core.model.command.receive;

import android.content.Context;

import app.core2.AppLogger;
import app.dayLimit.BonusTimeStore;
import app.dayLimit.DayLimitRestrictionManager;
import app.device.policy.EventLogger;
import app.schedule.ScheduleManager;
import app.settings.BroadcastActions;
import app.settings.EditableSettingsStorage;
import notifications.NotificationService;

import com.jalvivex.core.model.command.send.CommandResult;

import org.json.JSONObject;

/**
 * Type 30: payload {"StartTime": 0, "Duration": seconds}. Adds the seconds to today's bonus time,
 * restarts the day-limit timer with the larger allowance and tells the listeners.
 */
public class ExtendAllocatedTimeServerCommand extends ServerCommand {
    private final BonusTimeStore bonusTimeStore;
    private final NotificationService notificationService;
    private final AppLogger logger;
    private final DayLimitRestrictionManager dayLimitRestrictionManager;

    public ExtendAllocatedTimeServerCommand(Context context, long token, JSONObject payload, BonusTimeStore bonusTimeStore, NotificationService notificationService, EditableSettingsStorage settings, AppLogger logger, DayLimitRestrictionManager dayLimitRestrictionManager, EventLogger eventLogger, ScheduleManager scheduleManager) {
        super(token, payload);
        this.bonusTimeStore = bonusTimeStore;
        this.notificationService = notificationService;
        this.logger = logger;
        this.dayLimitRestrictionManager = dayLimitRestrictionManager;
    }

    @Override
    public CommandResult execute() {
        final JSONObject payload = getPayload();
        final int seconds = payload != null ? payload.optInt("Duration", 0) : 0;
        if (seconds <= 0) {
            return new CommandResult(false, "No duration");
        }
        bonusTimeStore.addBonusSeconds(seconds);
        logger.logDebug("[ExtendAllocatedTimeServerCommand][execute] - added %d seconds, bonus today %d", seconds, bonusTimeStore.getBonusSeconds());

        dayLimitRestrictionManager.start();
        notificationService.sendNotification(BroadcastActions.DEVICE_TIME_EXTENDED);
        return new CommandResult(true, null);
    }
}
