package com.jalvivex.mobivement.ui.reports;

import static com.jalvivex.mobivement.host.CommandsFamily.await;
import static com.jalvivex.mobivement.host.CommandsFamily.that;
import static com.jalvivex.mobivement.host.ReportsFamily.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.ReportType;
import app.timerange.TimeRangeType;

import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.ParentHomeScreens;
import com.jalvivex.mobivement.host.ReportsFamily;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.ui.reports.ui.AppUsageReportActivity;
import com.jalvivex.mobivement.ui.reports.ui.ReportActivity;
import com.jalvivex.mobivement.ui.reports.ui.ReportsSelectTypeActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The parent's reports on a child's device: the report types, each report for a chosen range from
 * what the child's device reported to the server, and the app usage report.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private static final long DAY = 86_400_000L;

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theReportTypesOfAChildsDeviceOpenTheirReports() throws Exception {
        ReportsFamily reports = new ReportsFamily();
        DeviceModel child = reports.child();
        ReportsSelectTypeActivity screen = Robolectric.buildActivity(ReportsSelectTypeActivity.class,
                ReportsSelectTypeActivity.createIntent(MobivementApplication.getInstance(), child)).setup().get();
        RecyclerView types = screen.findViewById(R.id.report_types_list);

        assertEquals(Arrays.asList("App usage", "Browsing history", "Calls", "Text messages", "YouTube", "Events"), rows(types));
        assertEquals("Kid phone", screen.getSupportActionBar().getTitle());

        types.getChildAt(3).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ReportType.TEXT_MESSAGES.ordinal(), opened.getIntExtra("EXTRA_REPORT_TYPE", -1));
        types.getChildAt(0).performClick();
        assertEquals(AppUsageReportActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the refresh asks the child's device to check in
        screen.findViewById(R.id.reports_refresh).performClick();
        await(that(() -> reports.family.childsQueue().get(0).getAsJsonObject().get("Type").getAsInt() == 70));
    }

    @Test
    public void aReportShowsWhatTheChildReportedInTheChosenRange() throws Exception {
        ReportsFamily reports = new ReportsFamily();
        long now = System.currentTimeMillis();
        reports.childReports(211, "{\"PhoneNumber\":\"+15550101\"}", now - 1_000);
        reports.childReports(212, "{\"PhoneNumber\":\"+15550102\"}", now - 3 * DAY);
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, ReportActivity.createIntent(
                MobivementApplication.getInstance(), reports.child(), ReportType.CALLS, ReportType.ReportSubType.CALLS_SUBTYPE_BLOCKED))
                .setup().get();
        RecyclerView blocked = list(screen, ReportType.ReportSubType.CALLS_SUBTYPE_BLOCKED);
        await(that(() -> rows(blocked).get(0).startsWith("+15550101")));
        assertEquals(1, rows(blocked).size());

        chooseRange(screen, TimeRangeType.TIME_RANGE_TYPE_7_DAYS);
        await(that(() -> rows(blocked).size() == 2));
        assertEquals("+15550102", rows(blocked).get(1).split("\\|")[0]);
        assertEquals("Report: Last 7 days", ((TextView) ((View) blocked.getParent()).findViewById(R.id.report_title)).getText().toString());

        chooseRange(screen, TimeRangeType.TIME_RANGE_TYPE_YESTERDAY);
        await(that(() -> rows(blocked).equals(Collections.singletonList("Nothing to show yet"))));
        assertEquals(Collections.singletonList("Nothing to show yet"), rows(list(screen, ReportType.ReportSubType.CALLS_SUBTYPE_HISTORY)));
    }

    @Test
    public void theAppUsageReportShowsTheDaysLimitWithTheExtraTimeTheChildGot() throws Exception {
        ReportsFamily reports = new ReportsFamily();
        reports.childChecksIn();
        reports.parentSets(10125, "{\"Limits\":[3600,3600,3600,3600,3600,3600,3600]}");
        reports.childReports(2020, "{\"Duration\":600}", System.currentTimeMillis() - 1_000);
        AppUsageReportActivity screen = Robolectric.buildActivity(AppUsageReportActivity.class,
                AppUsageReportActivity.createIntent(MobivementApplication.getInstance(), reports.child())).setup().get();
        View summary = screen.findViewById(R.id.app_usage_summary_card);
        await(that(() -> summary.getVisibility() == View.VISIBLE));

        assertEquals("1 h", text(screen, R.id.usage_limit_duration));
        assertEquals("+ 10 min", text(screen, R.id.usage_limit_detail));
        assertEquals("1 h 10 min", text(screen, R.id.usage_limit_range_label_small));
        // no app call uploads the usage of each app, so the list is empty
        assertEquals("No app usage yet today", text(screen, R.id.report_empty));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.report_empty).getVisibility());

        screen.findViewById(R.id.report_range_change).performClick();
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.report_range_options);
        options.getChildAt(TimeRangeType.TIME_RANGE_TYPE_7_DAYS.ordinal()).performClick();
        await(that(() -> "No app usage in this period".equals(text(screen, R.id.report_empty))));
        assertEquals(View.GONE, summary.getVisibility());
        assertEquals("Last 7 days", text(screen, R.id.report_range_value));
    }

    @Test
    public void theFlaggedMessagesAreTheTextAlertsTheChildReported() throws Exception {
        ReportsFamily reports = new ReportsFamily();
        long now = System.currentTimeMillis();
        reports.childReports(213, "{\"PhoneNumber\":\"+15550103\",\"Message\":\"meet me\"}", now - 2_000);
        reports.childReports(215, "{\"PhoneNumber\":\"+15550104\",\"Toxicity\":0.9,\"Message\":\"you idiot\"}", now - 1_000);
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, ReportActivity.createIntent(
                MobivementApplication.getInstance(), reports.child(), ReportType.TEXT_MESSAGES, ReportType.ReportSubType.MESSAGES_SUBTYPE_FLAGGED))
                .setup().get();
        RecyclerView flagged = list(screen, ReportType.ReportSubType.MESSAGES_SUBTYPE_FLAGGED);
        await(that(() -> rows(flagged).size() == 2));

        assertEquals("+15550104", rows(flagged).get(0).split("\\|")[0]);
        assertEquals("you idiot", rows(flagged).get(0).split("\\|")[2]);
        assertEquals("meet me", rows(flagged).get(1).split("\\|")[2]);
        assertEquals(Collections.singletonList("Nothing to show yet"), rows(list(screen, ReportType.ReportSubType.MESSAGES_SUBTYPE_LOG)));

        // a number that cannot be blocked from the report says so
        server.server().stop();
        flagged.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((View) shownText("Block number").getParent()).performClick();
        String failed = screen.getString(R.string.report_block_number_failed);
        await(that(() -> shownText(failed) != null));
    }

    @Test
    public void theEventsReportNamesTheChildsEventsAndLeavesOutCoverageReports() throws Exception {
        ReportsFamily reports = new ReportsFamily();
        long now = System.currentTimeMillis();
        reports.childReports(2002, "", now - 3_000);
        reports.childReports(211, "{\"PhoneNumber\":\"+15550101\"}", now - 2_000);
        reports.childReports(2010, "{\"Coverage\":0.5}", now - 1_000);
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, ReportActivity.createIntent(
                MobivementApplication.getInstance(), reports.child(), ReportType.EVENTS)).setup().get();
        RecyclerView events = list(screen, ReportType.ReportSubType.EVENTS_SUBTYPE);
        await(that(() -> rows(events).size() == 2));

        assertEquals("Incoming call blocked|+15550101", rows(events).get(0).substring(0, rows(events).get(0).lastIndexOf('|')));
        assertTrue(rows(events).get(1).startsWith("Protection turned on|At "));
    }

    @Test
    public void aReportTheServerRefusesShowsItsMessage() throws Exception {
        ReportsFamily reports = new ReportsFamily();
        DeviceModel child = reports.child();
        reports.parentDeletesChild();
        Robolectric.buildActivity(ReportActivity.class, ReportActivity.createIntent(
                MobivementApplication.getInstance(), child, ReportType.EVENTS)).setup();

        await(that(() -> "Unknown target device.".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString())));
    }

    /** The text in a dialog that is showing, or null. */
    private static TextView shownText(String text) {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing)
                .map(dialog -> ParentHomeScreens.findText(dialog.getWindow().getDecorView(), text))
                .filter(found -> found != null).findFirst().orElse(null);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The range as the parent picks it from the toolbar's filter menu.
     */
    private static void chooseRange(ReportActivity screen, TimeRangeType range) {
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = screen.findViewById(R.id.toolbarActivity);
        toolbar.getMenu().performIdentifierAction(range.getId(), 0);
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView list(ReportActivity screen, ReportType.ReportSubType subType) {
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        for (Fragment page : pages) {
            if (page.getArguments() != null && page.getArguments().getSerializable("ARG_REPORT_SUBTYPE") == subType) {
                return page.getView().findViewById(R.id.report_list);
            }
        }
        throw new AssertionError("no page of " + subType);
    }
}
