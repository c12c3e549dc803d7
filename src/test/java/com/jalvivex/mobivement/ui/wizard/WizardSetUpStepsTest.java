package com.jalvivex.mobivement.ui.wizard;

import static com.jalvivex.mobivement.host.WizardSteps.chooseAccountPath;
import static com.jalvivex.mobivement.host.WizardSteps.click;
import static com.jalvivex.mobivement.host.WizardSteps.grantAllPermissions;
import static com.jalvivex.mobivement.host.WizardSteps.installLaunchableApp;
import static com.jalvivex.mobivement.host.WizardSteps.logIn;
import static com.jalvivex.mobivement.host.WizardSteps.nextScreen;
import static com.jalvivex.mobivement.host.WizardSteps.passOptionSteps;
import static com.jalvivex.mobivement.host.WizardSteps.registerAccount;
import static com.jalvivex.mobivement.host.WizardSteps.startFromLauncher;
import static com.jalvivex.mobivement.host.WizardSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.ui.wizard.selectencouraged.SelectEncouragedAppsActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.passcode.PasscodeManager;
import lockscreen.ViewIds;

/**
 * The set-up steps of a child device: each choice lands in the wizard configuration (the PIN in
 * the passcode store) and reaches the server with the login.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardSetUpStepsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static void typePin(Activity wizard) {
        for (int key : new int[]{ViewIds.keyButton1, ViewIds.keyButton2, ViewIds.keyButton3, ViewIds.keyButton4}) {
            click(wizard, key);
        }
    }

    private static SeekBar firstSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final SeekBar found = firstSeekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    @Test
    public void theChoicesOfTheSetUpStepsReachTheServerWithTheLogin() throws Exception {
        registerAccount(server.server(), "parent@example.com", "secret-1");
        installLaunchableApp("org.example.chess", "Chess Club");
        installLaunchableApp("org.example.paint", "Paint Box");
        final WizardEnrollmentActivity wizard = startFromLauncher();
        chooseAccountPath(wizard, false);

        click(wizard, R.id.privacyNextButton);
        click(wizard, R.id.next);
        click(wizard, R.id.fragmentSafeOptions_youtubeMonitoringSwitch);
        click(wizard, R.id.fragmentSafeOptions_quarantineSwitch);
        click(wizard, R.id.fragmentSafeOptions_confirmButton);
        // The weekend row (row 1) of the schedule gets its own start: slot 16 instead of 14.
        final ListView schedule = wizard.findViewById(R.id.fragmentScreenTimeSchedule_list);
        schedule.measure(0, 0);
        schedule.layout(0, 0, 1000, 2000);
        schedule.getChildAt(1).findViewById(R.id.spinnerOptionRow_r_spinner1)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 16, 16);
        click(wizard, R.id.fragmentScreenTimeSchedule_confirmButton);
        final ListView limits = wizard.findViewById(R.id.listView);
        limits.measure(0, 0);
        limits.layout(0, 0, 1000, 2000);
        firstSeekBar(limits.getChildAt(0)).setProgress(3);
        firstSeekBar(limits.getChildAt(1)).setProgress(5);
        click(wizard, R.id.next);
        typePin(wizard);
        typePin(wizard);
        assertTrue(PasscodeManager.getInstance().isPasscodeSet(wizard));
        click(wizard, R.id.prevent_uninstall_switch);
        click(wizard, R.id.btnNext);

        // Nothing granted yet: the first card (accessibility) is explained before the settings open.
        click(wizard, R.id.permissions_action_button);
        final TextView enable = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive);
        assertEquals(wizard.getString(R.string.accessibility_disclosure_enable), enable.getText().toString());
        enable.performClick();
        assertEquals(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS, nextScreen(wizard).getAction());
        grantAllPermissions();
        click(wizard, R.id.permissions_action_button);

        final Intent appsIntent = nextScreen(wizard);
        final SelectEncouragedAppsActivity apps = Robolectric.buildActivity(SelectEncouragedAppsActivity.class, appsIntent)
                .setup().get();
        waitFor(() -> ((RecyclerView) apps.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        final Toolbar toolbar = apps.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("chess", false);
        final RecyclerView list = apps.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        final View row = list.getChildAt(0);
        assertEquals("Chess Club", ((TextView) row.findViewById(R.id.title_text_view)).getText().toString());
        row.findViewById(R.id.encouraged_checkbox).performClick();
        apps.finish();
        shadowOf(wizard).receiveResult(appsIntent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();

        logIn(wizard, "parent@example.com", "secret-1");
        waitFor(wizard::isFinishing);

        final JsonObject sent = JsonParser.parseString(server.server().getState().accountDevices("parent@example.com")
                .get(1).get("DefaultConfiguration").getAsString()).getAsJsonObject().getAsJsonObject("Android");
        assertFalse(sent.getAsJsonObject("Youtube").get("MonitorYoutube").getAsBoolean());
        assertFalse(sent.has("Quarantine"));
        assertFalse(sent.getAsJsonObject("DeviceSettings").get("PreventUninstallation").getAsBoolean());
        final JsonObject item = sent.getAsJsonObject("AlwaysAllowed").getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("org.example.chess", item.get("Payload").getAsString());
        assertTrue(item.get("Limit").getAsBoolean());
        final JsonObject timeTable = sent.getAsJsonObject("TimeTable");
        // Day 1 is a weekday; step 3 of the weekday slider is two hours.
        assertEquals(7200, timeTable.getAsJsonArray("DailyUsage").get(1).getAsInt());
        // Day 0 is Sunday: weekend window and weekend allowance (step 5 is three hours); Friday is a weekday.
        assertEquals(10800, timeTable.getAsJsonArray("DailyUsage").get(0).getAsInt());
        assertEquals(16, timeTable.getAsJsonArray("ScreenTime").get(0).getAsJsonObject().get("Start").getAsInt());
        assertEquals(14, timeTable.getAsJsonArray("ScreenTime").get(5).getAsJsonObject().get("Start").getAsInt());
    }

    @Test
    public void theLocationRequestIsAnsweredThroughTheWizardAndThePermissionStepCompletes() throws Exception {
        final WizardEnrollmentActivity wizard = startFromLauncher();
        chooseAccountPath(wizard, false);
        passOptionSteps(wizard);
        grantAllPermissions();
        final String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);

        click(wizard, R.id.permissions_action_button);
        final ShadowActivity.PermissionsRequest request = shadowOf(wizard).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(location)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        final int[] granted = new int[request.requestedPermissions.length];
        wizard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        ShadowLooper.idleMainLooper();

        click(wizard, R.id.permissions_action_button);
        assertEquals(SelectEncouragedAppsActivity.class.getName(), nextScreen(wizard).getComponent().getClassName());
    }
}
