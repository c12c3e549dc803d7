package com.jalvivex.mobivement.appmgmt;

import static com.jalvivex.mobivement.host.AppBlockingHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import app.agent.NotificationActions;

import com.google.firebase.auth.FirebaseAuth;
import com.jalvivex.core.appmgmt.WindowChangeDetectingService;
import com.jalvivex.core.ui.AccessibilityPermissionMissingActivity;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.CommandsFamily;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.ui.childhome.ChildHomeActivity;
import com.jalvivex.mobivement.ui.messages.MessengerRequestActivity;
import com.jalvivex.mobivement.appmgmt.workers.DoubleCheckWorker;
import com.jalvivex.mobivement.appmgmt.workers.PerAppFiveMinutesWorker;
import com.jalvivex.mobivement.appmgmt.workers.PerAppTimeCheckWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

/**
 * App blocking on an enrolled child device, from the window events of the accessibility service
 * (or usage stats) to the block screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBlockingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aBlockedAppInFrontGetsTheBlockScreen() throws Exception {
        ComponentName game = installApp("com.example.game");
        ComponentName notes = installApp("com.example.notes");
        ComponentName chess = installApp("com.example.chess");
        // chess is on a schedule whose denied window is the whole week
        enrollChildAtServer(policy(10, "com.example.game", "com.example.chess;1,2,3,4,5,6,7;12:00 AM-12:00 AM;1"));
        WindowChangeDetectingService service = accessibilityService();

        windowEvent(service, notes);
        assertNull(blockScreen());
        windowEvent(service, game);
        assertNotNull(blockScreen());
        windowEvent(service, notes);
        assertNull(blockScreen());
        windowEvent(service, chess);
        assertNotNull(blockScreen());
    }

    @Test
    public void theBlockScreenAsksTheParentsForAccess() throws Exception {
        ComponentName game = installApp("com.example.game");
        enrollChild(policy(10, "com.example.game"));
        windowEvent(accessibilityService(), game);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened so far
        }

        shadowOf(app).checkActivities(true);
        assertTrue(clickAction(blockScreen(), "Ask for access"));
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(ChildHomeActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("com.example.game", request.getStringExtra("package_name"));

        // the child's home opens the request screen for the blocked app
        Robolectric.buildActivity(ChildHomeActivity.class, request).create();
        Intent requestScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(MessengerRequestActivity.class.getName(), requestScreen.getComponent().getClassName());
        assertEquals("com.example.game", requestScreen.getStringExtra("package_name"));
    }

    @Test
    public void usageStatsCatchAnAppThatTheWindowEventsMissed() throws Exception {
        ComponentName game = installApp("com.example.game");
        ComponentName notes = installApp("com.example.notes");
        enrollChild(policy(10, "com.example.game"));
        allowUsageAccess();
        windowEvent(accessibilityService(), notes);
        Thread.sleep(5);

        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(game.getPackageName())
                        .setClass(game.getClassName()).setTimeStamp(System.currentTimeMillis() + 1)
                        .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        // usage stats are read up to now, excluded: the event must lie in the past
        Thread.sleep(5);
        assertEquals(ListenableWorker.Result.success(), CommandsFamily.runQueuedWork("foreground_double_check"));
        CommandsFamily.await(() -> blockScreen() != null);
        assertNotNull(blockScreen());
    }

    @Test
    public void theBlockScreenStaysWhenTheBackgroundChecksClearItAndShowItAgain() throws Exception {
        ComponentName game = installApp("com.example.game");
        ComponentName notes = installApp("com.example.notes");
        enrollChild(policy(10, "com.example.game"));
        allowUsageAccess();
        windowEvent(accessibilityService(), game);
        assertNotNull(blockScreen());
        assertTrue(enqueuedWork("foreground_double_check").contains(DoubleCheckWorker.class.getName()));

        // two double checks on WorkManager's thread, before the main thread runs: usage stats
        // report notes (the block screen is cleared), then the game again (it is shown)
        ExecutorService workThread = Executors.newSingleThreadExecutor();
        for (ComponentName next : new ComponentName[] {notes, game}) {
            Thread.sleep(5);
            shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                    ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(next.getPackageName())
                            .setClass(next.getClassName()).setTimeStamp(System.currentTimeMillis())
                            .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
            Thread.sleep(5);
            assertEquals(ListenableWorker.Result.success(),
                    workThread.submit(() -> CommandsFamily.runWorker(DoubleCheckWorker.class, Data.EMPTY)).get());
        }
        // then the main thread runs what they posted: the game stays covered all along
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        while (!mainLooper.isIdle()) {
            mainLooper.runOneTask();
            assertNotNull(blockScreen());
        }
    }

    @Test
    public void perAppTimersCheckTheLimitOfTheAppInFront() throws Exception {
        ComponentName game = installApp("com.example.game");
        ComponentName chess = installApp("com.example.chess");
        enrollChild(policy(15, new JSONObject().put("Limits", new JSONArray()
                .put(new JSONObject().put("PackageName", "com.example.game").put("Limit", 1))
                .put(new JSONObject().put("PackageName", "com.example.chess").put("Limit", 600)))));
        WindowChangeDetectingService service = accessibilityService();

        windowEvent(service, chess);
        assertTrue(enqueuedWork("per_app_timer").contains(PerAppFiveMinutesWorker.class.getName()));
        windowEvent(service, game);
        assertTrue(enqueuedWork("per_app_timer").contains(PerAppTimeCheckWorker.class.getName()));
        assertNull(blockScreen());

        Thread.sleep(1100);
        assertEquals(ListenableWorker.Result.success(), runWorker(PerAppTimeCheckWorker.class));
        assertNotNull(blockScreen());
    }

    @Test
    public void theTimeUsedByAnAppCountsWhenItComesBack() throws Exception {
        ComponentName game = installApp("com.example.game");
        ComponentName notes = installApp("com.example.notes");
        enrollChild(policy(15, new JSONObject().put("Limits", new JSONArray()
                .put(new JSONObject().put("PackageName", "com.example.game").put("Limit", 1)))));
        WindowChangeDetectingService service = accessibilityService();

        windowEvent(service, game);
        Thread.sleep(1100);
        windowEvent(service, notes);
        windowEvent(service, game);
        assertNotNull(blockScreen());
    }

    @Test
    public void aProhibitedInstalledAppIsRemoved() throws Exception {
        installApp("com.example.game");
        enrollChild(policy(10040, "com.example.game"));

        Intent next;
        boolean removalAsked = false;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            removalAsked |= Intent.ACTION_DELETE.equals(next.getAction())
                    && Uri.fromParts("package", "com.example.game", null).equals(next.getData());
        }
        assertTrue(removalAsked);
    }

    @Test
    public void aNewAppIsQuarantinedBlockedAndSentToTheParentsToUnblock() throws Exception {
        startProcessLifecycle();
        enrollChildAtServer(policy(10080));
        String parent = enrollParentAtServer();
        MobivementApplication.getMobivementContext().getNotificationService()
                .fireNotification(NotificationActions.ACTION_AUTHENTICATION_COMPLETED);
        await(() -> FirebaseAuth.getInstance().getCurrentUser() != null);

        ComponentName game = installApp("com.example.game");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.game", null)));
        await(() -> !server.server().getState().pushedEvents().isEmpty());
        assertEquals(parent, server.server().getState().pushedEvents().get(0).get("TargetDeviceToken").getAsString());
        assertTrue(MobivementApplication.getMobivementContext().getStorageProvider().getIssues()
                .getQuarantinedPackages().contains("com.example.game"));
        windowEvent(accessibilityService(), game);
        assertNotNull(blockScreen());
    }

    @Test
    public void accessibilityTurnedOffOpensThePermissionScreen() throws Exception {
        enrollChild();
        MobivementApplication.getMobivementContext().getApplicationSettings().setDeviceAdmin(true);
        WindowChangeDetectingService service = accessibilityService();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened so far
        }

        service.onUnbind(new Intent());
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AccessibilityPermissionMissingActivity.class.getName(), opened.getComponent().getClassName());
        AccessibilityPermissionMissingActivity screen = Robolectric.buildActivity(AccessibilityPermissionMissingActivity.class, opened).setup().get();
        assertEquals(app.getString(2131820581), ((TextView) screen.findViewById(R.id.info_box)).getText().toString());
    }

    private void allowUsageAccess() {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }
}
