package com.jalvivex.core.model.command.receive;

import app.agent.NotificationActions;
import app.schedule.ScheduleManager;
import app.server.CommandStatusReporter;
import notifications.NotificationService;

import com.jalvivex.core.model.command.send.CommandResult;

import org.json.JSONObject;

/**
 * Type 70: the server asks for the device status. A status update and a report of the collected
 * data are started, as the UpdateStatus push does.
 */
public class UpdateStatusCommand extends ServerCommand {
    private final NotificationService notificationService;

    public UpdateStatusCommand(long token, JSONObject payload, NotificationService notificationService, CommandStatusReporter commandStatusReporter, ScheduleManager scheduleManager) {
        super(token, payload);
        this.notificationService = notificationService;
    }

    @Override
    public CommandResult execute() {
        notificationService.fireNotification(NotificationActions.ACTION_SCHEDULE_UPDATE);
        notificationService.postNotification(NotificationActions.ACTION_REPORT_COLLECTED_DATA);
        return new CommandResult(true, null);
    }
}
