package com.jalvivex.mobivement.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.ParentHomeFamily;
import com.jalvivex.mobivement.host.ParentHomeScreens;
import com.jalvivex.mobivement.host.SettingsScreens;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.ui.SettingsActivity;
import com.jalvivex.mobivement.ui.WebViewWithMenuActivity;
import com.jalvivex.mobivement.ui.ChildAdvancedSettingsActivity;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.core.model.FamilyProfileModel;
import app.settings.EditableSettingsStorage;
import org.json.JSONObject;
import com.jalvivex.mobivement.ui.SupportActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.core.ServiceActions;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void sendLogsSendsTheSupportFormWithTheUploadedLog() throws Exception {
        ParentHomeFamily family = new ParentHomeFamily();
        family.enrollParent();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        SettingsScreens.click(settings, "send_logs");
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(ServiceActions.startSupportAction, started.getAction());
        assertEquals(SupportActivity.class.getName(),
                started.resolveActivity(settings.getPackageManager()).getClassName());

        SupportActivity support = Robolectric.buildActivity(SupportActivity.class, started).setup().get();
        ((EditText) support.findViewById(R.id.email_address)).setText("parent@example.com");
        ((EditText) support.findViewById(R.id.message)).setText("The map stays empty");
        ((CheckBox) support.findViewById(R.id.copy_checkbox)).setChecked(true);
        support.findViewById(R.id.support_send_button).performClick();

        ParentHomeScreens.waitUntil(() -> !server.server().getState().supportMessages().isEmpty());
        JsonObject message = server.server().getState().supportMessages().get(0);
        assertEquals("parent@example.com", message.get("Subject").getAsString());
        assertTrue(message.get("Message").getAsString().endsWith("The map stays empty"));
        assertTrue(message.get("Message").getAsString().startsWith(
                "App Version: " + MobivementApplication.getMobivementContext().getAppVersionName() + "<br />"));
        String attachment = message.get("Attachment").getAsString();
        assertTrue(attachment.startsWith(ParentHomeFamily.token(family.parent) + "/"));
        ParentHomeScreens.waitUntil(() -> server.server().getState().uploadedLog(attachment) != null);
    }

    @Test
    public void deleteGroupOpensTheServersDeletePage() throws Exception {
        new ParentHomeFamily().enrollParent();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        SettingsScreens.click(settings, "delete_group");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ParentHomeScreens.findText(dialog.getWindow().getDecorView(),
                settings.getString(R.string.delete_group_dialog_button)).performClick();
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1:8787/My/Settings/DeleteGroup", started.getDataString());
    }

    @Test
    public void adminPinFromTheMenuOpensTheChildsSettingsAndAWrongOneIsRefused() throws Exception {
        PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        EditableSettingsStorage settings = MobivementApplication.getMobivementContext().getSettings();
        settings.setFamilyProfile(FamilyProfileModel.fromJson(PolicyServerHelper.post("AllFamilyDevices/GetFamilyProfile",
                new JSONObject().put("DeviceToken", settings.getDeviceState().getDeviceToken()))));
        WebViewWithMenuActivity screen = Robolectric.buildActivity(WebViewWithMenuActivity.class, new Intent(ServiceActions.webViewAction,
                Uri.parse("http://127.0.0.1:8787/My/License"))).setup().get();
        shadowOf(screen).clearNextStartedActivities();

        ShadowLooper.idleMainLooper();
        ((Toolbar) screen.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText pin = dialog.findViewById(R.id.dialog_input_field);
        pin.setText("wrong");
        ParentHomeScreens.findText(dialog.getWindow().getDecorView(),
                screen.getString(R.string.delete_group_dialog_button)).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        pin.setText("secret-1");
        ParentHomeScreens.findText(dialog.getWindow().getDecorView(),
                screen.getString(R.string.delete_group_dialog_button)).performClick();
        assertEquals(ChildAdvancedSettingsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void protectionSwitchedOffForHalfAnHourStopsItAndTurnsItBackOnLater() throws Exception {
        new PolicyServerHelper().enrollChild();
        EditableSettingsStorage settings = MobivementApplication.getMobivementContext().getSettings();
        settings.setUserMode(true, 0);
        // on a child, settings stay open only to buy a licence (the dashboard page's button)
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("buyLicense", true);
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, buy).setup().get();

        android.preference.SwitchPreference protection =
                (android.preference.SwitchPreference) SettingsScreens.preference(screen, "user_mode");
        protection.setChecked(false);
        SettingsScreens.click(screen, "user_mode");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.Spinner) dialog.findViewById(R.id.delay_spinner)).setSelection(3);
        ParentHomeScreens.findText(dialog.getWindow().getDecorView(), screen.getString(R.string.ok)).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(settings.isUserMode());
        assertFalse(protection.isChecked());
        assertTrue(PolicyServerHelper.isQueued("SCHEDULE_ID_SWITCH_PROTECTION"));
    }

    @Test
    public void uninstallClearsTheEnrollmentFirst() throws Exception {
        new ParentHomeFamily().enrollParent();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        SettingsScreens.click(settings, "uninstall_button");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ParentHomeScreens.findText(dialog.getWindow().getDecorView(),
                settings.getString(R.string.unregister_dialog_accept)).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("", MobivementApplication.getMobivementContext().getSettings().getDeviceState().getDeviceToken());
    }
}
