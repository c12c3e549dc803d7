package com.jalvivex.mobivement.ui.childhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.ChildHomeFamily;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.purchase.PurchaseActivity;
import com.jalvivex.mobivement.ui.ChildAdvancedSettingsActivity;
import com.jalvivex.mobivement.ui.invitation.InvitationActivity;

import app.settings.SettingsStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The child's settings open the advanced settings behind the family's admin password; there the
 * protection goes off for a chosen time.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildSettingsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theAdvancedSettingsOpenBehindTheAdminPasswordTurnProtectionOffForAWhileAndShareTheApp() throws Exception {
        new ChildHomeFamily();
        final ChildHomeActivity home = Robolectric.buildActivity(ChildHomeActivity.class,
                ChildHomeActivity.createSettingsIntent(RuntimeEnvironment.getApplication())).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.optionAdvanced).performClick();
        final Dialog password = ShadowDialog.getLatestDialog();
        final TextView field = password.findViewById(R.id.dialog_input_field);

        field.setText("wrong-1");
        password.findViewById(R.id.dialog_btn_negative).performClick();
        assertTrue(password.isShowing());
        assertEquals(home.getString(R.string.invalid_password),
                String.valueOf(((TextInputLayout) password.findViewById(R.id.dialog_input_layout)).getError()));
        assertNull(nextStarted(home, ChildAdvancedSettingsActivity.class));

        field.setText(ChildHomeFamily.ADMIN_PASSWORD);
        password.findViewById(R.id.dialog_btn_negative).performClick();
        assertFalse(password.isShowing());
        final Intent advanced = nextStarted(home, ChildAdvancedSettingsActivity.class);

        final ChildAdvancedSettingsActivity settings = Robolectric.buildActivity(ChildAdvancedSettingsActivity.class, advanced).setup().get();
        settings.findViewById(R.id.switch_protection).performClick();
        final Dialog delay = ShadowDialog.getLatestDialog();
        ((Spinner) delay.findViewById(R.id.delay_spinner)).setSelection(3);
        final long before = System.currentTimeMillis();
        delay.findViewById(R.id.dialog_btn_negative).performClick();
        final SettingsStorage stored = MobivementApplication.getMobivementContext().getApplicationSettings();
        assertFalse(stored.isUserMode());
        assertTrue(stored.getSwitchModeTime() >= before + 30 * 60_000L
                && stored.getSwitchModeTime() <= System.currentTimeMillis() + 30 * 60_000L);

        // the share row asks first; its yes opens the app's invitation, which shares the app
        settings.findViewById(R.id.advanced_share_app_row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_negative).performClick();
        final Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(InvitationActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void premiumFeaturesOpenThePurchaseForThisDevice() throws Exception {
        new ChildHomeFamily();
        final ChildHomeActivity home = Robolectric.buildActivity(ChildHomeActivity.class,
                ChildHomeActivity.createSettingsIntent(RuntimeEnvironment.getApplication())).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.optionPremium).performClick();

        final Intent purchase = nextStarted(home, PurchaseActivity.class);
        assertEquals(MobivementApplication.getMobivementContext().getApplicationSettings().getDeviceState().getDeviceToken(),
                ((DeviceModel) purchase.getParcelableExtra("device")).getDeviceToken());
    }

    private static Intent nextStarted(ChildHomeActivity home, Class<?> activity) {
        for (Intent started = shadowOf(home).getNextStartedActivity(); started != null; started = shadowOf(home).getNextStartedActivity()) {
            if (started.getComponent() != null && activity.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }
}
