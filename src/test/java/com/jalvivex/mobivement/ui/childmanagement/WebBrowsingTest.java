package com.jalvivex.mobivement.ui.childmanagement;

import static com.jalvivex.mobivement.host.CommandsFamily.await;
import static com.jalvivex.mobivement.host.CommandsFamily.that;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivex.core.model.ContentCategory;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.ManagedChild;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.ui.childmanagement.browsing.WebBrowsingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The parent's web screen shows the child's blocked categories and its allowed and blocked
 * addresses, and a change there is the policy the server then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowsingTest {

    @Rule
    public ManagedChild child = new ManagedChild();

    private WebBrowsingActivity screen;

    @Before
    public void setUp() throws Exception {
        screen = Robolectric.buildActivity(WebBrowsingActivity.class,
                WebBrowsingActivity.createIntent(MobivementApplication.getInstance(), child.device())).setup().get();
    }

    private RecyclerView loaded(int listId) throws Exception {
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(listId);
        PolicyServerHelper.waitFor(() -> list.getVisibility() == View.VISIBLE);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        return list;
    }

    @Test
    public void aCategorySwitchedOnIsProhibitedByTheClassificationPolicyTheServerHolds() throws Exception {
        ContentCategory shown = ContentCategory.EDITABLE_CATEGORIES.get(0);
        ContentCategory picked = ContentCategory.EDITABLE_CATEGORIES.get(1);
        child.apply(47, 0, "{\"Prohibited\":[" + shown.getCode() + "]}");

        screen.findViewById(R.id.buttonBlockList).performClick();
        RecyclerView categories = loaded(R.id.categories_list);
        int shownRow = ContentCategory.ACTIVE_CATEGORIES.indexOf(shown);
        int pickedRow = ContentCategory.ACTIVE_CATEGORIES.indexOf(picked);
        assertTrue(((SwitchCompat) categories.findViewHolderForAdapterPosition(shownRow).itemView.findViewById(R.id.category_switch)).isChecked());
        SwitchCompat pickedSwitch = categories.findViewHolderForAdapterPosition(pickedRow).itemView.findViewById(R.id.category_switch);
        pickedSwitch.performClick();

        await(that(() -> child.properties(47).getAsJsonArray("Prohibited").size() == 2));
        assertEquals(picked.getCode(), child.properties(47).getAsJsonArray("Prohibited").get(1).getAsInt());
    }

    @Test
    public void anAddressAllowedOnTheAllowListIsInTheAllowedWebListTheServerHolds() throws Exception {
        child.apply(40, 1, null, "school.example");

        screen.findViewById(R.id.buttonAllowList).performClick();
        RecyclerView addresses = loaded(R.id.exceptions_list);
        assertEquals("school.example", ((TextView) addresses.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.exception_url)).getText().toString());

        screen.findViewById(R.id.add_exception_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText("library.example");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(that(() -> child.policy(40, 1).getAsJsonArray("Content").size() == 2));
        assertEquals("library.example", child.policy(40, 1).getAsJsonArray("Content").get(1).getAsString());
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
