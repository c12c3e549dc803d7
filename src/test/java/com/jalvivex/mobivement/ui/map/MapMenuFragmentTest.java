package com.jalvivex.mobivement.ui.map;

import static com.jalvivex.mobivement.host.ParentHomeScreens.findText;
import static com.jalvivex.mobivement.host.ParentHomeScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.childmanagement.browsing.WebBrowsingActivity;
import com.jalvivex.mobivement.host.ParentHomeFamily;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The map's menu enables a feature card only when the child's policy list on the server holds the
 * feature's policy type; an enabled card opens its management screen, a disabled one says why.
 */
@RunWith(RobolectricTestRunner.class)
public class MapMenuFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aCardOpensItsScreenOnlyWhenTheChildsPolicyListHasItsType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ParentHomeFamily family = new ParentHomeFamily();
        PolicyServerHelper.post("DeviceSettings/ApplyPolicy", new JSONObject()
                .put("DeviceToken", ParentHomeFamily.token(family.parent))
                .put("TargetDeviceToken", ParentHomeFamily.token(family.firstChild))
                .put("Policy", new JSONObject().put("Type", 40).put("SubType", 0)));
        family.enrollParent();
        DeviceModel child = new DeviceModel(ParentHomeFamily.token(family.firstChild), "Anna's phone", 0, 1, null, 0,
                true, 2, System.currentTimeMillis() + 86_400_000L, 0, 1, "1.0", System.currentTimeMillis(), 0);
        MobivementApplication.getMobivementContext().getStorageProvider().getDeviceStorage().saveDevice(child);

        MapUiActivity map = Robolectric.buildActivity(MapUiActivity.class,
                new Intent(app, MapUiActivity.class).putExtra("device", child.getDeviceToken())).setup().get();
        map.showDevice(child);
        View browsing = map.findViewById(R.id.browsing_button);
        waitUntil(() -> browsing.getVisibility() == View.VISIBLE && map.findViewById(R.id.messaging_button).getVisibility() == View.GONE);

        map.findViewById(R.id.browsing_card).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebBrowsingActivity.class.getName(), opened.getComponent().getClassName());

        map.findViewById(R.id.schedule_card).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                map.getString(R.string.policy_denied_schedule)));
    }
}
