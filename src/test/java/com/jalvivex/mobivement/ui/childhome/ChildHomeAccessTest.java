package com.jalvivex.mobivement.ui.childhome;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.ChildHomeFamily;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.host.WizardSteps;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the child's home, the apps screen lists the apps that the applied policies restrict.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildHomeAccessTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theAppsScreenListsTheAppsThePoliciesRestrict() throws Exception {
        WizardSteps.installLaunchableApp("org.example.game", "Space Game");
        WizardSteps.installLaunchableApp("org.example.notes", "Note Pad");
        final ChildHomeFamily family = new ChildHomeFamily();
        family.applyPolicy(10, 0, 33, null, new JSONArray().put("org.example.game"));
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitForNextCheckIn();

        final ChildHomeActivity home = Robolectric.buildActivity(ChildHomeActivity.class).setup().get();
        final View appsRow = home.findViewById(R.id.dashboard_apps_row);
        PolicyServerHelper.waitFor(() -> appsRow.isShown());
        appsRow.performClick();
        // the apps come in groups by their restriction: the blocked group opens on a tap
        PolicyServerHelper.waitFor(() -> home.findViewById(R.id.appAccessList) != null
                && ((RecyclerView) home.findViewById(R.id.appAccessList)).getChildCount() > 0);
        ((RecyclerView) home.findViewById(R.id.appAccessList)).getChildAt(0).performClick();
        PolicyServerHelper.waitFor(() -> texts(home.findViewById(R.id.fragmentContainer)).contains("Space Game"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof AppAccessFragment);
        assertFalse(texts(home.findViewById(R.id.fragmentContainer)).contains("Note Pad"));
    }

    static List<String> texts(View view) {
        final List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

}
