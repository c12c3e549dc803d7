package com.jalvivex.mobivement.command;

import static com.jalvivex.mobivement.host.CommandsFamily.await;
import static com.jalvivex.mobivement.host.CommandsFamily.that;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.widget.TextView;

import androidx.work.ListenableWorker;

import app.core.BroadcastActions;

import com.google.gson.JsonObject;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.CommandsFamily;
import com.jalvivex.mobivement.host.ManagedChild;
import com.jalvivex.mobivement.viewModel.DeviceSettingsViewModel;

import notifications.NotificationService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The parent's app sends a command to a child's device and learns its result; a failed send is
 * retried by its WorkManager job, and a command left unanswered is told to the parent.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCommandParentTest {

    @Rule
    public ManagedChild child = new ManagedChild();

    private DeviceSettingsViewModel childSettings;

    @Before
    public void setUp() throws Exception {
        childSettings = new DeviceSettingsViewModel(MobivementApplication.getInstance(), child.device());
    }

    @Test
    public void theResultOfACommandSentToTheChildReachesTheParentsMenu() throws Exception {
        final Bundle[] told = new Bundle[1];
        NotificationService bus = MobivementApplication.getMobivementContext().getNotificationService();
        bus.register(BroadcastActions.serverCommandResponseArrivedUpdateMenu, (action, extras) -> told[0] = extras);

        childSettings.runDeviceCommandQuietly(5).blockingAwait();
        JsonObject queued = child.family.childsQueue().get(0).getAsJsonObject();
        assertEquals(30, queued.get("Type").getAsInt());
        assertEquals("{\"StartTime\":0,\"Duration\":300}", queued.get("Payload").getAsString());

        child.family.childReports(queued.get("Token").getAsLong(), true);
        await(() -> told[0] != null);
        assertEquals(child.family.childToken(), told[0].getString("DeviceToken"));
        assertEquals(30, told[0].getInt("CommandType"));
        assertTrue(told[0].getBoolean("Succeeded"));
    }

    @Test
    public void aSendThatFailsOfflineIsRetriedByItsJob() throws Exception {
        CommandsFamily.offline();
        try {
            childSettings.runDeviceCommand(10).blockingAwait();
            fail("sent offline");
        } catch (RuntimeException expected) {
            assertEquals("Not connected.", expected.getCause() != null ? expected.getCause().getMessage() : expected.getMessage());
        }
        assertEquals(0, child.family.childsQueue().size());

        CommandsFamily.playDevice(child.family.parent);
        assertEquals(ListenableWorker.Result.success(), CommandsFamily.runQueuedWork("app.command.ReliableCommandService:sendCommand"));

        JsonObject queued = child.family.childsQueue().get(0).getAsJsonObject();
        assertEquals(20, queued.get("Type").getAsInt());
        assertEquals("{\"Duration\":600}", queued.get("Payload").getAsString());
    }

    @Test
    public void aCommandLeftUnansweredIsToldToTheParent() throws Exception {
        childSettings.runDeviceCommand(10).blockingAwait();
        long token = child.family.childsQueue().get(0).getAsJsonObject().get("Token").getAsLong();

        CommandsFamily.runQueuedWork("ServerCommandFeedbackManager" + token);
        ShadowLooper.idleMainLooper();

        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(MobivementApplication.getMobivementContext().getTextManager().getText(), shown.getText().toString());
    }
}
