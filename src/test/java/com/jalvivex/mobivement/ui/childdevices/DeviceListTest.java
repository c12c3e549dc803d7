package com.jalvivex.mobivement.ui.childdevices;

import static com.jalvivex.mobivement.host.ParentHomeScreens.clickPopupItem;
import static com.jalvivex.mobivement.host.ParentHomeScreens.deviceCard;
import static com.jalvivex.mobivement.host.ParentHomeScreens.findText;
import static com.jalvivex.mobivement.host.ParentHomeScreens.listedTitles;
import static com.jalvivex.mobivement.host.ParentHomeScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.purchase.PurchaseActivity;
import com.jalvivex.mobivement.host.ParentHomeFamily;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.ui.map.CompositeMapActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import storage.DeviceStorage;

/**
 * The parent's home lists the family's children from the server, renames one and removes another
 * through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsTheChildrenThenRenamesOneAndRemovesTheOther() throws Exception {
        ParentHomeFamily family = new ParentHomeFamily();
        family.enrollParent();
        CompositeMapActivity home = Robolectric.buildActivity(CompositeMapActivity.class).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        waitUntil(() -> listedTitles(list).equals(Arrays.asList("Anna's phone", "Ben's tablet")));

        openCardMenu(home, "Anna's phone");
        clickPopupItem("Rename");
        DeviceListFragment fragment = (DeviceListFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        DeviceNameDialog dialog = (DeviceNameDialog) fragment.getChildFragmentManager().findFragmentByTag("DEVICE_NAME_DIALOG");
        assertFalse(findText(dialog.getDialog().getWindow().getDecorView(), "Rename").isEnabled());
        ((EditText) dialog.getDialog().findViewById(R.id.name)).setText("Anna's laptop");
        findText(dialog.getDialog().getWindow().getDecorView(), "Rename").performClick();
        waitUntil(() -> listedTitles(list).equals(Arrays.asList("Anna's laptop", "Ben's tablet")));

        openCardMenu(home, "Ben's tablet");
        clickPopupItem("Remove device");
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        waitUntil(() -> listedTitles(list).equals(Collections.singletonList("Anna's laptop")));

        assertEquals(Arrays.asList("Parent phone", "Anna's laptop"),
                family.serverDevices().stream().map(d -> d.optString("Title")).collect(Collectors.toList()));
    }

    @Test
    public void aChildInItsTrialHasABuyButtonThatStartsThePurchaseForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        ParentHomeFamily family = new ParentHomeFamily();
        family.enrollParent();
        CompositeMapActivity home = Robolectric.buildActivity(CompositeMapActivity.class).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        waitUntil(() -> listedTitles(list).size() == 2);

        View buy = deviceCard(home.getWindow().getDecorView(), "Anna's phone").findViewById(R.id.device_lock_button);
        assertEquals(View.VISIBLE, buy.getVisibility());
        shadowOf(app).checkActivities(true);
        buy.performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent purchase = shadowOf(app).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals(ParentHomeFamily.token(family.firstChild),
                ((DeviceModel) purchase.getParcelableExtra("device")).getDeviceToken());
    }

    @Test
    public void withTheServerUnreachableAStoredChildWhoseTrialEndedIsShownExpiredAndOpensNoMap() throws Exception {
        server.server().stop();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ParentHomeFamily.online();
        MobivementApplication.getMobivementContext().getApplicationSettings().setDeviceState(DeviceStateModel.fromJson(
                new JSONObject().put("isSuccessful", true).put("DeviceToken", "parent-1").put("ApiToken", "api-1").put("Status", 2)));
        DeviceStorage storage = MobivementApplication.getMobivementContext().getStorageProvider().getDeviceStorage();
        storage.setOwner("parent-1", false);
        long dayAgo = System.currentTimeMillis() - 86_400_000L;
        storage.saveDevice(new DeviceModel("child-1", "Anna's phone", 0, 1, null, 0, true, 4, dayAgo, 0, 1, "1.0", dayAgo, 0));

        CompositeMapActivity home = Robolectric.buildActivity(CompositeMapActivity.class).setup().get();
        SwipeRefreshLayout refresh = home.findViewById(R.id.swiperefresh);
        waitUntil(() -> !refresh.isRefreshing() && findText(home.getWindow().getDecorView(), "Anna's phone") != null);
        View card = deviceCard(home.getWindow().getDecorView(), "Anna's phone");
        assertEquals(home.getString(R.string.device_trial_expired),
                ((TextView) card.findViewById(R.id.device_license_status)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.device_locate_button).getVisibility());

        card.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void openCardMenu(CompositeMapActivity home, String title) {
        deviceCard(home.getWindow().getDecorView(), title).findViewById(R.id.device_menu_button).performClick();
    }
}
