package com.jalvivex.mobivement.ui.childmanagement;

import static com.jalvivex.mobivement.host.CommandsFamily.await;
import static com.jalvivex.mobivement.host.CommandsFamily.body;
import static com.jalvivex.mobivement.host.CommandsFamily.post;
import static com.jalvivex.mobivement.host.CommandsFamily.that;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.ManagedChild;
import com.jalvivex.mobivement.ui.childmanagement.phoneoptions.PhoneOptionsActivity;
import com.jalvivex.mobivement.ui.childmanagement.textoptions.TextMessageActivity;
import com.leinardi.android.speeddial.FabWithLabelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The parent's phone and text screens show the child's call and message rules and numbers, and a
 * change there is the policy the server then holds; a change the server refuses is undone.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAndTextsTest {

    @Rule
    public ManagedChild child = new ManagedChild();

    /** Types into the dialog's fields in order and presses the button that acts. */
    private static void fillLatestDialog(String... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] fields = values.length == 1 ? new int[]{R.id.layout} : new int[]{R.id.input_name, R.id.input_number};
        for (int i = 0; i < values.length; i++) {
            EditText field = ((TextInputLayout) dialog.findViewById(fields[i])).getEditText();
            field.setText(values[i]);
        }
        dialog.findViewById(R.id.dialog_btn_negative).performClick();
    }

    @Test
    public void callRulesAndAnAlwaysAllowedNumberSetOnThePhoneScreenAreThePoliciesTheServerHolds() throws Exception {
        child.apply(30, 0, "{\"ObeyScreenTime\":false}");
        child.apply(120, 0, "{\"Items\":[{\"Title\":\"Mom\",\"Action\":30,\"Payload\":\"555-0100\",\"Limit\":false}]}");
        PhoneOptionsActivity screen = ManagedChild.open(PhoneOptionsActivity.class,
                PhoneOptionsActivity.createIntent(MobivementApplication.getInstance(), child.device()));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.phone_list)).getAdapter().getItemCount());
        CompoundButton obeyScreenTime = screen.findViewById(R.id.toggle_enable_calls);
        assertFalse(obeyScreenTime.isChecked());

        obeyScreenTime.performClick();
        await(that(() -> child.properties(30).get("ObeyScreenTime").getAsBoolean()));

        ((FabWithLabelView) screen.findViewById(R.id.action_manual_entry)).getFab().performClick();
        fillLatestDialog("Dad", "555-0111");
        await(that(() -> child.properties(120).getAsJsonArray("Items").size() == 2));
        await(() -> ((RecyclerView) screen.findViewById(R.id.phone_list)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aNumberAddedAndTextCollectionSwitchedOnTheTextScreenAreTheMessagesPolicyTheServerHolds() throws Exception {
        child.apply(50, 0, "{\"CollectTexts\":false}", "555-0100");
        TextMessageActivity screen = ManagedChild.open(TextMessageActivity.class,
                TextMessageActivity.createIntent(MobivementApplication.getInstance(), child.device()));
        RecyclerView numbers = screen.findViewById(R.id.list_view);
        assertEquals(1, numbers.getAdapter().getItemCount());

        screen.findViewById(R.id.add_message_button).performClick();
        fillLatestDialog("555-0199");
        await(that(() -> child.policy(50).getAsJsonArray("Content").size() == 2));
        assertEquals("555-0199", child.policy(50).getAsJsonArray("Content").get(1).getAsString());

        screen.findViewById(R.id.collect_checkbox).performClick();
        await(that(() -> child.properties(50).get("CollectTexts").getAsBoolean()));
        assertEquals(2, child.policy(50).getAsJsonArray("Content").size());

        // the child's device leaves the family meanwhile: the server refuses the next number
        post("DeviceStatus/DeleteDevice", body("DeviceToken", child.family.parentToken(),
                "TargetDeviceToken", child.family.childToken()));
        screen.findViewById(R.id.add_message_button).performClick();
        fillLatestDialog("555-0123");
        assertEquals(3, numbers.getAdapter().getItemCount());
        await(() -> numbers.getAdapter().getItemCount() == 2);
    }
}
