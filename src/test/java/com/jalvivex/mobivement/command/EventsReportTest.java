package com.jalvivex.mobivement.command;

import static com.jalvivex.mobivement.host.CommandsFamily.await;
import static com.jalvivex.mobivement.host.CommandsFamily.body;
import static com.jalvivex.mobivement.host.CommandsFamily.post;
import static com.jalvivex.mobivement.host.CommandsFamily.that;
import static org.junit.Assert.assertEquals;

import androidx.work.ListenableWorker;

import app.agent.NotificationActions;
import app.device.policy.EventLogger;

import com.google.gson.JsonArray;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.host.CommandsFamily;
import com.jalvivex.mobivement.host.StandInServerRule;

import notifications.NotificationService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The child's events go to the server when a report is asked for: at once, or through the
 * ReportEventsWorker job when the last report is less than a minute old.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsReportTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theDevicesEventsReachTheServer() throws Exception {
        CommandsFamily family = new CommandsFamily();
        CommandsFamily.playDevice(family.child);
        EventLogger events = MobivementApplication.getMobivementContext().getEventsManager();
        NotificationService bus = MobivementApplication.getMobivementContext().getNotificationService();

        events.showNotification(2010, "{\"Value\":\"first\"}");
        bus.sendNotification(NotificationActions.ACTION_REPORT_EVENTS);
        await(that(() -> reported(family).size() == 1));

        events.showNotification(2010, "{\"Value\":\"second\"}");
        bus.sendNotification(NotificationActions.ACTION_REPORT_EVENTS);
        assertEquals(ListenableWorker.Result.success(), CommandsFamily.runQueuedWork("app.device.policy.EventsReporter:reportEvents"));
        await(that(() -> reported(family).size() == 2));

        assertEquals("{\"Value\":\"second\"}", reported(family).get(0).getAsJsonObject().get("Message").getAsString());
        assertEquals(2010, reported(family).get(1).getAsJsonObject().get("Type").getAsInt());
    }

    private static JsonArray reported(CommandsFamily family) throws Exception {
        return post("DeviceReport/GetEvents", body("DeviceToken", family.parentToken(),
                "TargetDeviceToken", family.childToken(), "Hours", 1)).getAsJsonArray("Events");
    }
}
