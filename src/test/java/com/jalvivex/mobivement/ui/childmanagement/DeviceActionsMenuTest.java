package com.jalvivex.mobivement.ui.childmanagement;

import static com.jalvivex.mobivement.host.CommandsFamily.await;
import static com.jalvivex.mobivement.host.CommandsFamily.that;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import app.core.BroadcastActions;

import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.ManagedChild;
import com.jalvivex.mobivement.ui.DeviceActionsMenuHandler;

import java.util.Collections;

import notifications.NotificationService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device actions menu of the parent's home acts on the shown child's device: ring, switch
 * protection off for a while (then offer to allow it again), and its advanced settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceActionsMenuTest {

    @Rule
    public ManagedChild child = new ManagedChild();

    private AppCompatActivity home;
    private DeviceActionsMenuHandler handler;
    private MenuBuilder menu;

    @Before
    public void setUp() throws Exception {
        // the parent's device list holds the child's device
        MobivementApplication.getAppContext().getStorageProvider().getDeviceStorage()
                .replaceAllDevices(Collections.singletonList(child.device()));
        home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        handler = new DeviceActionsMenuHandler();
        menu = new MenuBuilder(home);
        handler.onPrepareMenu(home, menu, R.menu.device_actions);
        handler.setDeviceToken(child.family.childToken());
    }

    @Test
    public void ringAndASwitchOfProtectionAreQueuedForTheChild() throws Exception {
        handler.onMenuItemSelected(home, menu.findItem(R.id.ring_device));
        await(that(() -> child.family.childsQueue().size() == 1));
        assertEquals(40, child.family.childsQueue().get(0).getAsJsonObject().get("Type").getAsInt());

        switchOff(2);
        assertEquals(50, child.family.childsQueue().get(1).getAsJsonObject().get("Type").getAsInt());
        // the picker's first delay; the text goes as a JSON string, as the child reads it
        assertEquals("\"{\\\"Status\\\":false,\\\"Duration\\\":5}\"",
                child.family.childsQueue().get(1).getAsJsonObject().get("Payload").getAsString());
    }

    @Test
    public void protectionSwitchedOffOnTheChildIsConfirmedAndMakesTheMenuOfferToAllowIt() throws Exception {
        // registered as the child's map screen (LocalMapFragment) registers it: the host's TabHost
        // starts no tab activity, so that screen never gets to show the child
        NotificationService bus = MobivementApplication.getAppContext().getNotificationService();
        bus.addListener(BroadcastActions.familyUpdated, handler);
        bus.addListener(BroadcastActions.commandProtectionSwitchConfirmed, handler);
        final Bundle[] told = new Bundle[1];
        bus.register(BroadcastActions.serverCommandResponseArrivedUpdateMenu, (action, extras) -> told[0] = extras);
        assertEquals("Disable protection", menu.findItem(R.id.allow_protection).getTitle().toString());

        // the child fails the first switch: its result comes in, and no confirmation is shown
        child.family.childReports(switchOff(1), false);
        await(() -> told[0] != null);
        ShadowLooper.idleMainLooper();
        assertNull(home.findViewById(com.google.android.material.R.id.snackbar_text));

        // the child runs the next one and reports its result
        child.family.childReports(switchOff(1), true);

        await(() -> "Allow protection".equals(menu.findItem(R.id.allow_protection).getTitle().toString()));
        await(() -> home.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Limit: 5 minutes", ((TextView) home.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    /** Picks "Disable protection" with the picker's first delay; the command's token once queued. */
    private long switchOff(int queued) throws Exception {
        handler.onMenuItemSelected(home, menu.findItem(R.id.allow_protection));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_negative).performClick();
        await(that(() -> child.family.childsQueue().size() == queued));
        return child.family.childsQueue().get(queued - 1).getAsJsonObject().get("Token").getAsLong();
    }

    @Test
    public void theAndroidOnlyActionsAreHiddenForAnotherDevice() throws Exception {
        DeviceModel other = new DeviceModel(child.family.childToken(), "Kid tablet", 0, 1, null, 1, false, 2, 0, 0, 1, "1", 0, 0);
        MobivementApplication.getAppContext().getStorageProvider().getDeviceStorage()
                .replaceAllDevices(Collections.singletonList(other));
        handler.setDeviceToken(child.family.childToken());

        assertFalse(menu.findItem(R.id.ring_device).isVisible());
        assertFalse(menu.findItem(R.id.allow_protection).isVisible());
        assertFalse(menu.findItem(R.id.device_advanced).isVisible());
    }

    @Test
    public void theAdvancedSettingsOpenOnTheDeviceAndAChangeIsTheSettingsPolicyTheServerHolds() throws Exception {
        child.apply(110, 0, "{\"PreventUninstallation\":false,\"BlockRecentApps\":true}");
        handler.onMenuItemSelected(home, menu.findItem(R.id.device_advanced));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AdvancedDeviceActivity.class.getName(), opened.getComponent().getClassName());

        AdvancedDeviceActivity advanced = ManagedChild.open(AdvancedDeviceActivity.class, opened);
        CompoundButton preventUninstall = advanced.findViewById(R.id.advanced_prevent_uninstall);
        assertFalse(preventUninstall.isChecked());
        preventUninstall.performClick();

        await(that(() -> child.properties(110).get("PreventUninstallation").getAsBoolean()));
        assertEquals(true, child.properties(110).get("BlockRecentApps").getAsBoolean());
    }
}
