package com.jalvivex.mobivement.ui.childmanagement;

import static com.jalvivex.mobivement.host.CommandsFamily.await;
import static com.jalvivex.mobivement.host.CommandsFamily.body;
import static com.jalvivex.mobivement.host.CommandsFamily.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.ManagedChild;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.ui.childmanagement.textoptions.TextMessageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rules the management screens keep: a policy the child's device lacks is not created by a
 * change, and a change the server refuses is undone on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildPolicyRulesTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ManagedChild child;

    @Before
    public void setUp() throws Exception {
        child = new ManagedChild();
    }

    @Test
    public void withoutADailyUsagePolicyASliderChangeIsRefusedAndNothingIsSent() throws Exception {
        ManageScreenTimeActivity screen = ManagedChild.open(ManageScreenTimeActivity.class,
                ManageScreenTimeActivity.createDailyUsageIntent(MobivementApplication.getInstance(), child.device()));
        DailyUsageFragment daily = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DailyUsageFragment) {
                daily = (DailyUsageFragment) fragment;
            }
        }
        RecyclerView sliders = daily.getView().findViewById(R.id.recyclerView);
        sliders.measure(0, 0);
        sliders.layout(0, 0, 1000, 4000);
        SeekBar monday = sliders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sbPeriodId);

        monday.setProgress(3);
        shadowOf(monday).getOnSeekBarChangeListener().onStopTrackingTouch(monday);
        ShadowLooper.idleMainLooper();

        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(12, monday.getProgress());
        Thread.sleep(500);
        assertNull(child.policy(10125));
    }

    @Test
    public void aTextNumberTheServerRefusesIsTakenOffTheListAgain() throws Exception {
        child.apply(50, 0, "{\"CollectTexts\":false}", "555-0100");
        TextMessageActivity screen = ManagedChild.open(TextMessageActivity.class,
                TextMessageActivity.createIntent(MobivementApplication.getInstance(), child.device()));
        RecyclerView numbers = screen.findViewById(R.id.list_view);
        // the child's device leaves the family meanwhile
        post("DeviceStatus/DeleteDevice", body("DeviceToken", child.family.parentToken(),
                "TargetDeviceToken", child.family.childToken()));

        screen.findViewById(R.id.add_message_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = ((TextInputLayout) dialog.findViewById(R.id.layout)).getEditText();
        input.setText("555-0199");
        dialog.findViewById(R.id.dialog_btn_negative).performClick();
        assertEquals(2, numbers.getAdapter().getItemCount());

        await(() -> numbers.getAdapter().getItemCount() == 1);
    }
}
