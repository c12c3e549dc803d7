package com.jalvivex.mobivement.ui.wizard;

import static com.jalvivex.mobivement.host.WizardSteps.chooseAccountPath;
import static com.jalvivex.mobivement.host.WizardSteps.click;
import static com.jalvivex.mobivement.host.WizardSteps.goOnline;
import static com.jalvivex.mobivement.host.WizardSteps.launcherIntent;
import static com.jalvivex.mobivement.host.WizardSteps.logIn;
import static com.jalvivex.mobivement.host.WizardSteps.nextScreen;
import static com.jalvivex.mobivement.host.WizardSteps.passOptionSteps;
import static com.jalvivex.mobivement.host.WizardSteps.passPermissionsAndApps;
import static com.jalvivex.mobivement.host.WizardSteps.registerAccount;
import static com.jalvivex.mobivement.host.WizardSteps.startFromLauncher;
import static com.jalvivex.mobivement.host.WizardSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.ui.AboutActivity;
import com.jalvivex.mobivement.ui.SplashActivity;
import com.jalvivex.mobivement.ui.childhome.ChildHomeActivity;
import com.jalvivex.mobivement.ui.map.CompositeMapActivity;
import com.jalvivex.mobivement.ui.messages.MessengerChatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.util.StringUtils;

/**
 * The enrollment wizard from the launcher against the stand-in server: log in or create an account,
 * as a child's or the parent's device, and the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardEnrollmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static void type(WizardEnrollmentActivity wizard, int id, String text) {
        ((EditText) wizard.findViewById(id)).setText(text);
    }

    private static String error(WizardEnrollmentActivity wizard, int id) {
        final CharSequence error = ((EditText) wizard.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static String dialogSummary() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_summary)).getText().toString();
    }

    /** From the launcher through a child's set-up steps to the login (false) or the new account's form (true). */
    private static WizardEnrollmentActivity atAccountStep(boolean createAccount) throws Exception {
        final WizardEnrollmentActivity wizard = startFromLauncher();
        chooseAccountPath(wizard, createAccount);
        passOptionSteps(wizard);
        passPermissionsAndApps(wizard);
        return wizard;
    }

    /** The new account's form filled in for Dana with this e-mail, then submitted. */
    private static void submitAccount(WizardEnrollmentActivity wizard, String email) {
        type(wizard, R.id.firstName, "Dana");
        type(wizard, R.id.email, email);
        type(wizard, R.id.password, "Secret-123");
        type(wizard, R.id.confirmPassword, "Secret-123");
        click(wizard, R.id.submit);
    }

    @Test
    public void logInWithAnExistingAccountEnrollsThisDeviceAsAChild() throws Exception {
        registerAccount(server.server(), "parent@example.com", "secret-1");
        final WizardEnrollmentActivity wizard = atAccountStep(false);

        logIn(wizard, "parent@example.com", "secret-1");
        waitFor(wizard::isFinishing);

        final List<JsonObject> devices = server.server().getState().accountDevices("parent@example.com");
        assertEquals(2, devices.size());
        final JsonObject child = devices.get(1);
        assertEquals("Kid tablet", child.get("Title").getAsString());
        assertEquals(1, child.get("Status").getAsInt());
        assertEquals(child.get("DeviceToken").getAsString(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("user", Context.MODE_PRIVATE).getString("DeviceToken", null));
        assertEquals(ChildHomeActivity.class.getName(), nextScreen(wizard).getComponent().getClassName());
        waitFor(() -> server.server().getState().accountDevices("parent@example.com").get(1).get("CheckedIn").getAsLong() > 0);
        assertTrue(server.server().getState().accountDevices("parent@example.com").get(1).get("CheckedIn").getAsLong() > 0);

        // The family chat (the messenger's first row): a message lands under the key of the account's name.
        final MessengerChatActivity chat = Robolectric.buildActivity(MessengerChatActivity.class,
                MessengerChatActivity.createIntent(wizard, (DeviceModel) null)).setup().get();
        ((EditText) chat.findViewById(R.id.message_input_text)).setText("Home at six");
        waitFor(() -> chat.findViewById(R.id.send_message_button).isEnabled());
        chat.findViewById(R.id.send_message_button).performClick();
        final List<Object> texts = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("chats").child(StringUtils.md5("parent@example.com"))
                .child("messages").addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot message : snapshot.getChildren()) {
                            texts.add(((Map<?, ?>) message.getValue()).get("text"));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        waitFor(() -> texts.contains("Home at six"));
        assertTrue(texts.contains("Home at six"));
    }

    @Test
    public void theLoginRefusesAnEmptyPasswordAWrongOneAndATryWithoutInternetAndEnrollsNothing() throws Exception {
        registerAccount(server.server(), "parent@example.com", "secret-1");
        final WizardEnrollmentActivity wizard = atAccountStep(false);

        // refused before anything is sent
        logIn(wizard, "parent@example.com", "");
        assertEquals(wizard.getString(R.string.form_error_no_password), error(wizard, R.id.passwordField));

        logIn(wizard, "parent@example.com", "wrong");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Invalid user name or password.", dialogSummary());

        // without internet the login waits
        final ConnectivityManager manager = wizard.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        logIn(wizard, "parent@example.com", "secret-1");
        assertEquals(wizard.getString(R.string.error_unable_to_login_no_internet_connectivity), dialogSummary());

        assertFalse(wizard.isFinishing());
        assertEquals(1, server.server().getState().accountDevices("parent@example.com").size());
        final SplashActivity nextStart = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        assertEquals(WizardEnrollmentActivity.class.getName(), nextScreen(nextStart).getComponent().getClassName());
    }

    @Test
    public void theAccountFormRefusesABadAndATakenEMailThenRegistersThisDeviceAndTheNextStartGoesHome() throws Exception {
        registerAccount(server.server(), "taken@example.com", "secret-1");
        final WizardEnrollmentActivity wizard = atAccountStep(true);

        submitAccount(wizard, "dana miller@example.com");
        assertEquals(wizard.getString(R.string.invalid_chars_domain), error(wizard, R.id.email));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(server.server().getState().accountDevices("dana miller@example.com"));

        submitAccount(wizard, "taken@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_negative).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("An account with this e-mail or user name already exists.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        assertFalse(wizard.isFinishing());
        assertEquals(1, server.server().getState().accountDevices("taken@example.com").size());

        submitAccount(wizard, "dana@example.com");
        final TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_negative);
        assertEquals(wizard.getString(R.string.confirm), confirm.getText().toString());
        confirm.performClick();
        waitFor(wizard::isFinishing);

        final List<JsonObject> devices = server.server().getState().accountDevices("dana@example.com");
        assertEquals(1, devices.size());
        assertEquals(1, devices.get(0).get("Status").getAsInt());
        assertTrue(devices.get(0).get("DefaultConfiguration").getAsString().contains("\"TimeTable\""));
        assertEquals(ChildHomeActivity.class.getName(), nextScreen(wizard).getComponent().getClassName());
        final SplashActivity nextStart = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        assertEquals(ChildHomeActivity.class.getName(), nextScreen(nextStart).getComponent().getClassName());
    }

    @Test
    public void aParentsDeviceCreatesTheAccountGoesToTheMapAndAboutShowsTheAccount() throws Exception {
        final WizardEnrollmentActivity wizard = startFromLauncher();
        click(wizard, R.id.fragmentPinCode_primaryButton);
        click(wizard, R.id.fragmentChooseAppType_parentButton);

        submitAccount(wizard, "dana@example.com");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_negative).performClick();
        waitFor(wizard::isFinishing);

        assertEquals(2, server.server().getState().accountDevices("dana@example.com").get(0).get("Status").getAsInt());
        final Intent map = nextScreen(wizard);
        assertEquals(CompositeMapActivity.class.getName(), map.getComponent().getClassName());
        // About, from the options menu of the parent's home
        final CompositeMapActivity home = Robolectric.buildActivity(CompositeMapActivity.class, map).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_about);
        final Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(new ComponentName(home, AboutActivity.class), about.resolveActivity(home.getPackageManager()));
        assertEquals("dana@example.com", ((TextView) Robolectric.buildActivity(AboutActivity.class, about).setup().get()
                .findViewById(R.id.text_support_email)).getText().toString());
    }

    @Test
    public void anInstallReferrerWithABrokenPercentEscapeStillOpensTheWizardsWelcome() {
        // The store's broadcast to the manifest's receiver, before the user first starts the app.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("referrer", "deep_link_id=50%off&utm_source=mail"));
        ShadowLooper.idleMainLooper();

        final WizardEnrollmentActivity wizard = startFromLauncher();
        assertTrue(wizard.getSupportFragmentManager().findFragmentByTag(WizardEnrollmentActivity.FRAGMENT_TAG)
                instanceof PinCodeFragment);
        click(wizard, R.id.fragmentPinCode_primaryButton);
        assertNotNull(wizard.findViewById(R.id.fragmentChooseAppType_childButton));
    }

    @Test
    public void theEMailConfirmationAfterARotationStillShowsTheEMailAndItsConfirmButtonClosesIt() {
        goOnline();
        final ActivityController<WizardEnrollmentActivity> controller = Robolectric.buildActivity(WizardEnrollmentActivity.class,
                nextScreen(Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get())).setup();
        ShadowLooper.idleMainLooper();
        click(controller.get(), R.id.fragmentPinCode_primaryButton);
        click(controller.get(), R.id.fragmentChooseAppType_parentButton);
        submitAccount(controller.get(), "dana@example.com");

        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogSummary(), dialogSummary().contains("dana@example.com"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_negative).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void declinedPrivacyTermsStartTheWizardOver() {
        final WizardEnrollmentActivity wizard = startFromLauncher();
        chooseAccountPath(wizard, false);
        click(wizard, R.id.backButton);

        assertTrue(wizard.getSupportFragmentManager().findFragmentByTag(WizardEnrollmentActivity.FRAGMENT_TAG)
                instanceof PinCodeFragment);
    }
}
