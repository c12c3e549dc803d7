package com.jalvivex.core.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.android.GuardService;
import com.jalvivex.mobivement.command.ServerCommandWorker;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.host.AppBlockingHost;
import com.jalvivex.mobivement.host.CommandsFamily;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.BroadcastActions;
import app.core.ServiceActions;

@RunWith(RobolectricTestRunner.class)
public class BackgroundPlumbingTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static boolean queued(String uniqueName) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(MobivementApplication.getInstance())
                .getWorkInfosForUniqueWork(uniqueName).get(5, TimeUnit.SECONDS);
        for (WorkInfo info : infos) {
            if (!info.getState().isFinished()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bootBroadcastSchedulesThePendingProtectionSwitchAgain() throws Exception {
        MobivementContext app = MobivementApplication.getMobivementContext();
        app.getSettings().setUserMode(true, System.currentTimeMillis() + 3_600_000L);
        assertFalse(queued("SCHEDULE_ID_SWITCH_PROTECTION"));

        MobivementApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(ListenableWorker.Result.success(),
                CommandsFamily.runQueuedWork("broadcast-" + Intent.ACTION_BOOT_COMPLETED));

        CommandsFamily.await(CommandsFamily.that(() -> queued("SCHEDULE_ID_SWITCH_PROTECTION")));
    }

    @Test
    public void anAddedPackageIsReportedToTheServerAndMarksTheInstalledAppsChanged() throws Exception {
        CommandsFamily family = new CommandsFamily();
        CommandsFamily.playDevice(family.child);
        MobivementApplication.getMobivementContext().getSettings().setInstalledAppsChanged(false);
        AppBlockingHost.startProcessLifecycle();

        MobivementApplication.getInstance().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        MobivementApplication.getInstance().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.update"))
                        .putExtra(Intent.EXTRA_REPLACING, true));
        ShadowLooper.idleMainLooper();
        assertTrue(MobivementApplication.getMobivementContext().getSettings().getInstalledAppsChanged());

        // the server asks for the device's status, and the device reports its events with it
        CommandsFamily.push("UpdateStatus");
        CommandsFamily.await(CommandsFamily.that(() -> !installEvents(family).isEmpty()));
        // the host keeps one process lifecycle for all tests, so earlier tests' registrators also hear it
        assertEquals(Collections.singleton("{\"BundleId\":\"com.example.game\"}"), new HashSet<>(installEvents(family)));
    }

    private static List<String> installEvents(CommandsFamily family) throws Exception {
        final List<String> messages = new ArrayList<>();
        for (JsonElement event : CommandsFamily.post("DeviceReport/GetEvents", CommandsFamily.body("DeviceToken",
                family.parentToken(), "TargetDeviceToken", family.childToken(), "Hours", 1)).getAsJsonArray("Events")) {
            if (event.getAsJsonObject().get("Type").getAsInt() == 501) {
                messages.add(event.getAsJsonObject().get("Message").getAsString());
            }
        }
        return messages;
    }

    @Test
    public void theGuardServiceRunsAfterTheAppsStart() {
        MobivementApplication app = MobivementApplication.getInstance();
        Intent started = shadowOf(app).getNextStartedService();
        while (!ServiceActions.guardServiceAction.equals(started.getAction())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(GuardService.class.getName(), app.getPackageManager().resolveService(started, 0).serviceInfo.name);

        // the system runs the service that the intent resolves to
        GuardService guard = Robolectric.buildService(GuardService.class, started).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        assertEquals(9, shadowOf(guard).getLastForegroundNotificationId());
    }

    @Test
    public void thePushRegistrationIdReachesTheServerWhenTheServerAsksForIt() throws Exception {
        Context app = MobivementApplication.getInstance();
        CommandsFamily family = new CommandsFamily();
        // Google's push service registers the app before it is enrolled
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("registration_id", "push-id-1"));
        ShadowLooper.idleMainLooper();
        CommandsFamily.playDevice(family.child);

        family.parentSends(60, 60, "null");
        assertEquals(ListenableWorker.Result.success(), CommandsFamily.runWorker(ServerCommandWorker.class, Data.EMPTY));

        CommandsFamily.await(() -> "push-id-1".equals(server.server().getState().pushToken(family.childToken())));
        CommandsFamily.await(() -> MobivementApplication.getMobivementContext().getSettings().isGcmSent());
    }

    @Test
    public void screenOffBroadcastReachesTheScreenListeners() {
        AppBlockingHost.startProcessLifecycle();
        final List<Long> offAt = new ArrayList<>();
        MobivementApplication.getMobivementContext().getNotificationService().register(
                BroadcastActions.screenOffAction, (action, extras) -> offAt.add(extras.getLong(BroadcastActions.screenStateEventTimeMillis)));

        MobivementApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();

        assertFalse(offAt.isEmpty());
        assertTrue(offAt.get(0) > 0);
    }

    @Test
    public void batteryLowBroadcastIsForwardedAsTheAppsMessage() {
        final List<String> received = new ArrayList<>();
        MobivementApplication.getMobivementContext().getNotificationService().register(
                BroadcastActions.batteryLowAction, (action, extras) -> received.add(extras.getString("data_intent_action")));
        Bundle extras = new Bundle();

        CommandsFamily.runWorker(BroadcastService.class, new Data.Builder()
                .putString("data_intent_action", Intent.ACTION_BATTERY_LOW)
                .putString("bundle_base64", BundleCodec.encodeBundle(extras))
                .build());

        assertEquals(Collections.singletonList(Intent.ACTION_BATTERY_LOW), received);
    }
}
