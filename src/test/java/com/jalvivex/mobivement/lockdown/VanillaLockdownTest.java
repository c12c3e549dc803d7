package com.jalvivex.mobivement.lockdown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.ServiceActions;

/**
 * A vanilla lockdown policy (10100) from the server opens the lockdown screen with the policy's
 * menu; a tapped contact is called, a tapped site opens in the app's browser.
 */
@RunWith(RobolectricTestRunner.class)
public class VanillaLockdownTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theLockdownPolicyOpensTheMenuWhoseItemsAct() throws Exception {
        final MobivementApplication application = MobivementApplication.getInstance();
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(10100, 71, new JSONObject().put("Title", "Home").put("Items", new JSONArray()
                .put(new JSONObject().put("Title", "Kids site").put("Action", 10).put("Payload", "https://kids.example.org"))
                .put(new JSONObject().put("Title", "Call mum").put("Action", 30).put("Payload", "5551234"))));

        PolicyServerHelper.checkIn();
        final Intent[] opened = new Intent[1];
        PolicyServerHelper.waitFor(() -> (opened[0] = shadowOf(application).getNextStartedActivity()) != null
                && BaseLockdownActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        final BaseLockdownActivity activity = Robolectric.buildActivity(BaseLockdownActivity.class, opened[0]).setup().get();
        final LinearLayout items = activity.findViewById(R.id.lockdown_menu_items);
        assertEquals(2, items.getChildCount());
        assertEquals("Kids site", ((TextView) items.getChildAt(0)).getText().toString());

        items.getChildAt(1).performClick();
        final Intent call = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());

        items.getChildAt(0).performClick();
        final Intent site = shadowOf(application).getNextStartedActivity();
        assertEquals(ServiceActions.webViewAction, site.getAction());
        assertEquals("http://kids.example.org", site.getDataString());
    }
}
