package com.jalvivex.mobivement.ui.childhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalvivex.core.model.IntervalForDays;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.ChildHomeFamily;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.ui.messages.MessengerActivity;
import com.jalvivex.mobivement.ui.reports.ui.DurationFormatter;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The child's home: the day's remaining time from the applied day limit, and a request for more
 * time that reaches the parent's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildDashboardTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theHomeShowsTheRemainingTimeOfTheDayLimitAndCountsItDown() throws Exception {
        final ChildHomeFamily family = new ChildHomeFamily();
        family.applyPolicy(10125, 31, new JSONObject().put("Limits", new JSONArray(new int[]{3600, 3600, 3600, 3600, 3600, 3600, 3600})));
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitForNextCheckIn();

        final ChildHomeActivity home = Robolectric.buildActivity(ChildHomeActivity.class).setup().get();
        final Context context = home;
        assertEquals(context.getString(R.string.day_limit_remaining_title, DurationFormatter.format(context, 3600)),
                ((TextView) home.findViewById(R.id.dashboard_limit_title)).getText().toString());
        // a new device is in its trial: no banner
        assertEquals(View.GONE, home.findViewById(R.id.protection_banner).getVisibility());

        final RemainingTimeActionView remaining = home.findViewById(R.id.remaining_time_action);
        assertEquals(DurationFormatter.format(context, 3600), remaining.getText().toString());
        MobivementApplication.getMobivementContext().getDayLimitRestrictionManager().addSpentTime(600_000L);
        remaining.onWindowFocusChanged(true);
        assertEquals(DurationFormatter.format(context, 3000), remaining.getText().toString());
    }

    @Test
    public void aTimeRequestReachesTheParentsChat() throws Exception {
        final ChildHomeFamily family = new ChildHomeFamily();
        // the whole week is bed time: the request button shows
        family.applyPolicy(10120, 32, new JSONObject().put("Intervals", new JSONArray().put(new JSONObject()
                .put("Start", 0).put("End", 47).put("DaysFlags", new JSONArray(new boolean[]{true, true, true, true, true, true, true})))));
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitForNextCheckIn();

        final ChildHomeActivity home = Robolectric.buildActivity(ChildHomeActivity.class).setup().get();
        final View request = home.findViewById(R.id.dashboard_request_options);
        assertEquals(View.VISIBLE, request.getVisibility());
        request.performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_input_field)).setText("Ten more minutes please");
        dialog.findViewById(R.id.dialog_btn_negative).performClick();

        final DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        final String parent = ChildHomeFamily.parentDevices().get(0).getDeviceToken();
        final String child = MobivementApplication.getMobivementContext().getApplicationSettings().getDeviceState().getDeviceToken();
        PolicyServerHelper.waitFor(() -> dashboard.firebaseService.isSignedIn());
        final List<Object> texts = PolicyServerHelper.chatTexts(dashboard.firebaseService.getPersonalChatReference(parent, child, true));
        PolicyServerHelper.waitFor(() -> texts.contains("Ten more minutes please"));
        assertTrue(((TextView) request).getText().toString().contains(home.getString(R.string.request_sent)));
    }

    @Test
    public void aBedtimeUntilTomorrowShowsTomorrowsWeekdayNotYesterday() throws Exception {
        final ChildHomeFamily family = new ChildHomeFamily();
        // bedtime all of today: the next allowed time is tomorrow at midnight
        final LocalDate today = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDate();
        final boolean[] days = new boolean[7];
        days[IntervalForDays.getDayFlagIndex(today.getDayOfWeek())] = true;
        family.applyPolicy(10120, 33, new JSONObject().put("Intervals", new JSONArray().put(new JSONObject()
                .put("Start", 0).put("End", 47).put("DaysFlags", new JSONArray(days)))));
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitForNextCheckIn();

        final ChildHomeActivity home = Robolectric.buildActivity(ChildHomeActivity.class).setup().get();
        // the app's clock has not passed midnight meanwhile
        assumeTrue(today.equals(Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDate()));
        assertEquals(home.getString(R.string.time_request_not_allowed_now),
                ((TextView) home.findViewById(R.id.dashboard_limit_title)).getText().toString());
        final LocalDate tomorrow = today.plusDays(1);
        final Date midnight = new Date(tomorrow.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        assertEquals(home.getString(R.string.data_received_generic, tomorrow.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault()),
                        DateFormat.getTimeFormat(home).format(midnight)),
                ((TextView) home.findViewById(R.id.dashboard_limit_subtitle)).getText().toString());
    }

    @Test
    public void theToolbarsMessagesOpenTheMessenger() throws Exception {
        new ChildHomeFamily();
        final ChildHomeActivity home = Robolectric.buildActivity(ChildHomeActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((Toolbar) home.findViewById(R.id.top_nav_toolbar)).getMenu().performIdentifierAction(R.id.menu_messages, 0);

        assertEquals(MessengerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
