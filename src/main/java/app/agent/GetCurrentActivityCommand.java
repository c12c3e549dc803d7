package app.agent;

import android.os.Bundle;

import app.control.RestrictionService;
import app.core2.AppLogger;
import app.device.policy.EventLogger;
import com.google.gson.JsonObject;
import com.jalvivex.core.gcm.CommandListener;

public class GetCurrentActivityCommand extends CommandListener {

    private final EventLogger notifier;
    private final RestrictionService activityTracker;

    public GetCurrentActivityCommand(
            AppLogger logger,
            EventLogger commandResultSubmitter,
            RestrictionService integrationService) {

        super("GetCurrentActivity", logger);

        this.notifier = commandResultSubmitter;
        this.activityTracker = integrationService;
    }

    @Override
    protected void processCommand(Bundle extras) {
        getLogger().logDebug("[SendLogsC2DMCommandListener][processCommand] - begin - extras=%s", extras);

        final String result = activityTracker.getPackageName();

        JsonObject json = new JsonObject();
        json.addProperty("Value", result);

        notifier.showNotification(2010, json.toString());
        notifier.clearEvents();
    }
}
