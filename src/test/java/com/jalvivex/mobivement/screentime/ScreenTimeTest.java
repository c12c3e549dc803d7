package com.jalvivex.mobivement.screentime;

import static com.jalvivex.mobivement.host.ScreenTimeDevice.DAILY_LIMIT;
import static com.jalvivex.mobivement.host.ScreenTimeDevice.TIME_TABLE;
import static com.jalvivex.mobivement.host.ScreenTimeDevice.applyAndCheckIn;
import static com.jalvivex.mobivement.host.ScreenTimeDevice.awaitOrRun;
import static com.jalvivex.mobivement.host.ScreenTimeDevice.blockScreenShown;
import static com.jalvivex.mobivement.host.ScreenTimeDevice.dailyLimit;
import static com.jalvivex.mobivement.host.ScreenTimeDevice.dayLimit;
import static com.jalvivex.mobivement.host.ScreenTimeDevice.engine;
import static com.jalvivex.mobivement.host.ScreenTimeDevice.foreground;
import static com.jalvivex.mobivement.host.ScreenTimeDevice.runQueued;
import static com.jalvivex.mobivement.host.ScreenTimeDevice.timeTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.command.ServerCommandWorker;
import com.jalvivex.mobivement.host.AppBlockingHost;
import com.jalvivex.mobivement.host.CommandsFamily;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.widget.ScreenTimeWidget;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * Screen time on an enrolled child's device: the parent's daily limit and time table from the
 * server block the app in front, a warning comes before the time runs out and the home screen
 * widget shows what is left.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTimeTest {

    private static final String GAME = "com.example.game";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final TimeZone zone = TimeZone.getDefault();
    private PolicyServerHelper family;

    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        family = new PolicyServerHelper();
        family.enrollChild();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void usePastTheDailyLimitBlocksTheAppAndTheParentsExtraTimeAllowsItAgain() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        applyAndCheckIn(family, DAILY_LIMIT, 51, dailyLimit(2));
        foreground(GAME);
        assertFalse(blockScreenShown());

        Thread.sleep(2_500);
        // the day limit's time-out, set when the limit came, is due
        awaitOrRun("Timeout_Timer_Id");

        assertFalse(dayLimit().isAllowed());
        assertTrue(blockScreenShown());
        assertNotNull(AppBlockingHost.blockScreen());

        family.sendCommand(52, 30, "{\"Duration\":600}");
        assertEquals(ListenableWorker.Result.success(), CommandsFamily.runWorker(ServerCommandWorker.class, Data.EMPTY));
        CommandsFamily.await(() -> dayLimit().isAllowed());
        assertEquals(602, dayLimit().getAllowedTodayInSeconds());
        assertFalse(engine().isBlockedFor(GAME, null));
        // the block screen goes with the game still in front
        AppBlockingHost.await(() -> !blockScreenShown());
        assertFalse(blockScreenShown());
        assertNull(AppBlockingHost.blockScreen());
        assertEquals(GAME, engine().getPackageName());
    }

    @Test
    public void aTimeOutFromTheParentBlocksTheAppInFront() throws Exception {
        foreground(GAME);
        assertFalse(engine().isBlockedFor(GAME, null));

        family.sendCommand(53, 20, "{\"Duration\":600}");
        assertEquals(ListenableWorker.Result.success(), CommandsFamily.runWorker(ServerCommandWorker.class, Data.EMPTY));

        CommandsFamily.await(() -> engine().isBlockedFor(GAME, null));
    }

    @Test
    public void theEnginesChecksCountTheUseAndANewDayStartsFromNothing() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
        applyAndCheckIn(family, DAILY_LIMIT, 54, dailyLimit(2));
        foreground(GAME);
        Thread.sleep(2_500);

        runQueued("foreground_double_check");
        runQueued("foreground_periodic_check");
        PolicyServerHelper.waitFor(() -> blockScreenShown());
        assertEquals(2, dayLimit().getCurrentUsageInSeconds());

        // 26 hours later
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
        assertTrue(dayLimit().isAllowed());
        assertEquals(0, dayLimit().getCurrentUsageInSeconds());
    }

    @Test
    public void bedtimeBlocksTheAppInFrontWhenItBeginsAndNotBefore() throws Exception {
        final int slot = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 1800;
        final int bedtime = (slot + 2) % 48;
        applyAndCheckIn(family, TIME_TABLE, 55, timeTable(bedtime, bedtime));
        foreground(GAME);
        assertFalse(engine().isBlockedFor(GAME, null));
        // the widgets are to be redrawn when the bedtime begins
        PolicyServerHelper.waitFor(() -> PolicyServerHelper.isQueued("app.widget.TimeTableSchedule"));

        // an hour later the bedtime has begun, and the time table's switch is due
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
        runQueued("com.jalvivex.mobivement.policyprocessor.TimeTablePolicyProcessor.TimeTableSchedule");
        awaitOrRun("screen_time_check");

        PolicyServerHelper.waitFor(() -> blockScreenShown());
        assertTrue(engine().isBlockedFor(GAME, null));
    }

    @Test
    public void aWarningIsPostedFiveMinutesBeforeTheLimit() throws Exception {
        final Context app = MobivementApplication.getInstance();
        shadowOf(MobivementApplication.getInstance()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        applyAndCheckIn(family, DAILY_LIMIT, 56, dailyLimit(310));

        awaitOrRun("ScreenTime_Expires_Soon_Id");

        final Notification warning = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10020);
        assertNotNull(warning);
        assertEquals("5 minutes of screen time left today.", warning.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theWidgetShowsTheTimeLeftAndIsKeptUpToDate() throws Exception {
        final Context app = MobivementApplication.getInstance();
        applyAndCheckIn(family, DAILY_LIMIT, 57, dailyLimit(300));

        final int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(ScreenTimeWidget.class, R.layout.widget_screen_time);
        new ScreenTimeWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        runQueued("screen_time_widget_update");

        PolicyServerHelper.waitFor(() -> "5 min".contentEquals(widgetText(widget, R.id.widget_time)));
        assertEquals("Left today", widgetText(widget, R.id.widget_title).toString());
    }

    private static CharSequence widgetText(int widget, int id) {
        final View view = shadowOf(AppWidgetManager.getInstance(MobivementApplication.getInstance())).getViewFor(widget);
        return ((TextView) view.findViewById(id)).getText();
    }
}
