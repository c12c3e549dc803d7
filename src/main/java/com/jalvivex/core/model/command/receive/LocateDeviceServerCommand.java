package com.jalvivex.core.model.command.receive;

import android.os.Handler;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.location.LocationSource;
import app.location.PositionCallback;
import app.schedule.ScheduleManager;
import app.server.CommandStatusReporter;
import notifications.NotificationService;
import storage.LocationHistoryStore;
import storage.SmsStoreException;

import com.jalvivex.core.model.command.send.CommandResult;
import com.jalvivex.core.navigation.utils.GeoPosition;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Type 10: asks for the device's position. The command stays pending until a position arrives,
 * which is stored in the location history and reported as the result, or until the wait runs out,
 * which is reported as a failure.
 */
public class LocateDeviceServerCommand extends ServerCommand {
    private static final long POSITION_WAIT_MILLIS = 60 * 1000L;

    private final LocationSource locationSource;
    private final CommandStatusReporter commandStatusReporter;
    private final Handler handler;
    private final LocationHistoryStore locationHistoryStore;
    private final AppLogger logger;
    private final NotificationService notificationService;
    private final AtomicBoolean finished = new AtomicBoolean();

    public LocateDeviceServerCommand(long token, JSONObject payload, LocationSource locationSource, CommandStatusReporter commandStatusReporter, ScheduleManager scheduleManager, Handler handler, LocationHistoryStore locationHistoryStore, AppLogger logger, NotificationService notificationService) {
        super(token, payload);
        this.locationSource = locationSource;
        this.commandStatusReporter = commandStatusReporter;
        this.handler = handler;
        this.locationHistoryStore = locationHistoryStore;
        this.logger = logger;
        this.notificationService = notificationService;
    }

    @Override
    public CommandResult execute() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finished.compareAndSet(false, true)) {
                    logger.logInfo("[LocateDeviceServerCommand] No position within %d ms.", POSITION_WAIT_MILLIS);
                    report(new CommandResult(false, null));
                }
            }
        }, POSITION_WAIT_MILLIS);

        locationSource.requestLastPosition(new PositionCallback() {
            @Override
            public void onPosition(GeoPosition geoPosition) {
                if (geoPosition == null || !finished.compareAndSet(false, true)) {
                    return;
                }
                onPositionFound(geoPosition);
            }
        });
        // The result is reported when the position arrives.
        return null;
    }

    private void onPositionFound(GeoPosition position) {
        final Date time = new Date();
        try {
            locationHistoryStore.addLocation(position, time);
        } catch (SmsStoreException e) {
            logger.logError("[LocateDeviceServerCommand] Cannot store position", e);
        }
        notificationService.sendNotification(BroadcastActions.devicePositionUpdated);

        String result = null;
        try {
            final JSONObject json = new JSONObject();
            json.put("Latitude", String.valueOf(position.getLatitude()));
            json.put("Longitude", String.valueOf(position.getLongitude()));
            json.put("Accuracy", String.valueOf(position.getAccuracy()));
            json.put("UnixTimeStamp", String.valueOf(time.getTime()));
            result = json.toString();
        } catch (JSONException e) {
            logger.logError("[LocateDeviceServerCommand] Cannot write position", e);
        }
        report(new CommandResult(result != null, result));
    }

    private void report(CommandResult result) {
        commandStatusReporter.setCommandStatus(getToken(), result);
        commandStatusReporter.reportCommandProcessingStatus();
    }
}
