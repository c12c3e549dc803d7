package com.jalvivex.mobivement.ui.map;

import static com.jalvivex.mobivement.host.ParentHomeScreens.deviceCard;
import static com.jalvivex.mobivement.host.ParentHomeScreens.findText;
import static com.jalvivex.mobivement.host.ParentHomeScreens.listedTitles;
import static com.jalvivex.mobivement.host.ParentHomeScreens.recordingMap;
import static com.jalvivex.mobivement.host.ParentHomeScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.ParentHomeFamily;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A child's card on the parent's home opens the map of that child, which marks the last position
 * the child reported to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aChildsCardOpensItsMapWithAMarkerAtItsLastPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ParentHomeFamily family = new ParentHomeFamily();
        family.reportPosition(family.firstChild, 52.37, 4.89);
        // the child has a daily limit: its parent may give it a time-out
        PolicyServerHelper.post("DeviceSettings/ApplyPolicy", new JSONObject()
                .put("DeviceToken", ParentHomeFamily.token(family.parent))
                .put("TargetDeviceToken", ParentHomeFamily.token(family.firstChild))
                .put("Policy", new JSONObject().put("Type", 10125).put("SubType", 0)));
        family.enrollParent();
        CompositeMapActivity home = Robolectric.buildActivity(CompositeMapActivity.class).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        waitUntil(() -> listedTitles(list).equals(Arrays.asList("Anna's phone", "Ben's tablet")));

        deviceCard(home.getWindow().getDecorView(), "Anna's phone").performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent deviceIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ParentHomeFamily.token(family.firstChild), deviceIntent.getStringExtra("device"));

        // Without a map pane on a phone the device goes on to the standalone map, whose tab holds
        // MapUiActivity.
        Robolectric.buildActivity(CompositeMapActivity.class, deviceIntent).setup();
        Intent standalone = shadowOf(app).getNextStartedActivity();
        assertEquals(StandaloneMapActivity.class.getName(), standalone.getComponent().getClassName());
        MapUiActivity map = Robolectric.buildActivity(MapUiActivity.class, standalone).setup().get();
        map.showDevice(MobivementApplication.getMobivementContext().getStorageProvider().getDeviceStorage()
                .getDevice(ParentHomeFamily.token(family.firstChild)));
        List<MarkerOptions> markers = new ArrayList<>();
        map.onMapReady(recordingMap(markers));

        assertEquals(1, markers.size());
        assertEquals("Anna's phone", markers.get(0).getTitle());
        assertEquals(52.37, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(4.89, markers.get(0).getPosition().longitude, 1e-9);

        // The time-out button's dialog: Set sends the chosen 45 minutes, which block the child for
        // 2700 s.
        map.findViewById(R.id.add_phone_time_button).performClick();
        ShadowLooper.idleMainLooper();
        Dialog timeOut = ShadowDialog.getLatestDialog();
        ((Spinner) timeOut.findViewById(R.id.minutes_spinner)).setSelection(9);
        findText(timeOut.getWindow().getDecorView(), "Set").performClick();
        JSONObject poll = new JSONObject().put("DeviceToken", ParentHomeFamily.token(family.firstChild));
        waitUntil(() -> {
            try {
                return PolicyServerHelper.post("Command/GetCommands", poll).getJSONArray("Commands").length() > 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        JSONObject command = PolicyServerHelper.post("Command/GetCommands", poll).getJSONArray("Commands").getJSONObject(0);
        assertEquals(20, command.getInt("Type"));
        assertEquals(2700, new JSONObject(command.getString("Payload")).getInt("Duration"));
    }
}
