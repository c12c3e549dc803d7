package com.jalvivex.mobivement.ui.childmanagement;

import static com.jalvivex.mobivement.host.CommandsFamily.await;
import static com.jalvivex.mobivement.host.CommandsFamily.that;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.CommandsFamily;
import com.jalvivex.mobivement.host.ManagedChild;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.ui.childmanagement.editschedule.EditBedTimeScheduleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The parent's screen-time screen shows the child's day limits and bedtime, and a change there is
 * the policy the server then holds; a day limit without a daily usage policy is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTimeTest {

    @Rule
    public ManagedChild child = new ManagedChild();

    private static <F extends Fragment> F page(ManageScreenTimeActivity screen, Class<F> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Monday's slider on the day limits of a screen-time screen opened now. */
    private SeekBar mondaySlider() throws Exception {
        ManageScreenTimeActivity screen = ManagedChild.open(ManageScreenTimeActivity.class,
                ManageScreenTimeActivity.createDailyUsageIntent(MobivementApplication.getInstance(), child.device()));
        RecyclerView sliders = page(screen, DailyUsageFragment.class).getView().findViewById(R.id.recyclerView);
        sliders.measure(0, 0);
        sliders.layout(0, 0, 1000, 4000);
        return sliders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sbPeriodId);
    }

    @Test
    public void aDaysLimitMovedOnItsSliderIsTheDailyUsagePolicyTheServerHolds() throws Exception {
        // without a daily usage policy the change is refused and nothing is sent
        SeekBar monday = mondaySlider();
        monday.setProgress(3);
        shadowOf(monday).getOnSeekBarChangeListener().onStopTrackingTouch(monday);
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(12, monday.getProgress());
        Thread.sleep(500);
        assertNull(child.policy(10125));

        child.apply(10125, 0, "{\"Limits\":[3600,3600,3600,3600,3600,3600,3600]}");
        monday = mondaySlider();
        assertEquals(1, monday.getProgress());
        monday.setProgress(3);
        shadowOf(monday).getOnSeekBarChangeListener().onStopTrackingTouch(monday);

        await(that(() -> child.properties(10125).getAsJsonArray("Limits").get(1).getAsInt() == 7200));
        assertEquals(3600, child.properties(10125).getAsJsonArray("Limits").get(2).getAsInt());

        // the child's device gets it at its next check-in
        CommandsFamily.playDevice(child.family.child);
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitFor(() -> {
            PolicyModel stored = MobivementApplication.getMobivementContext().getApplicationSettings()
                    .getDeviceState().getStatus().getPolicy(10125);
            return stored != null && stored.getProperties().contains("[3600,7200,3600");
        });
    }

    @Test
    public void aBedtimeBlockAddedOnItsEditorIsInTheTimeTableTheServerHolds() throws Exception {
        child.apply(10120, 0, "{\"Intervals\":[{\"Start\":40,\"End\":47,\"DaysFlags\":[true,true,true,true,true,true,true]}]}");
        ManageScreenTimeActivity screen = ManagedChild.open(ManageScreenTimeActivity.class,
                ManageScreenTimeActivity.createTimeTableIntent(MobivementApplication.getInstance(), child.device()));
        BedTimeScheduleFragment bedtime = page(screen, BedTimeScheduleFragment.class);
        RecyclerView blocks = bedtime.getView().findViewById(R.id.recyclerView);
        assertEquals(1, blocks.getAdapter().getItemCount());

        bedtime.getView().findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        EditBedTimeScheduleActivity editor = Robolectric.buildActivity(EditBedTimeScheduleActivity.class, request.intent).setup().get();
        ((Spinner) editor.findViewById(R.id.edit_schedule_start_time)).setSelection(2);
        ((Spinner) editor.findViewById(R.id.edit_schedule_end_time)).setSelection(10);
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.widget.Toolbar) editor.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.edit_schedule_confirm, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        await(that(() -> child.properties(10120).getAsJsonArray("Intervals").size() == 2));
        JsonObject added = child.properties(10120).getAsJsonArray("Intervals").get(0).getAsJsonObject();
        assertEquals(2, added.get("Start").getAsInt());
        assertEquals(10, added.get("End").getAsInt());
    }
}
