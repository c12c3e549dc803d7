/*
 * Preference screen for device settings, rebuilt from XML on every resume. onCreate injects
 * dependencies, then sends an active device straight to the child home settings unless the intent
 * has a buyLicense extra; onResume reloads the preferences and, with that extra, starts a single
 * payment half a second later whose results flow through PaymentCallback. setupPreferences and
 * setupPasscodePreferences show or remove entries based on the status value from getStatusId2,
 * whether the status is active, and the app lock's passcode state. Passcode removal returns
 * through onActivityResult, and protection changes go through applyProtectionWithDelay.
 */
package com.jalvivex.mobivement.ui;

import app.agent.NotificationActions;
import applock.AppLockManager;
import app.command.ComponentRegistry;
import app.core.AppComponent;
import app.core.ServiceActions;
import app.core2.AppLogger;
import app.device.policy.EventLogger;
import fingerprint.FingerprintAuthenticator;
import billing.LicenseType;
import notifications.NotificationService;
import app.passcode.PasscodeManager;
import app.remote.ServerUrls;
import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;
import app.util.GroupAdminChecker;
import app.util.IntentUtils;
import app.util.SwitchProtectionScheduler;
import app.util2.ScheduleFormatter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.jalvivex.core.android.AppCompatPreferencesActivity;
import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.ui.CustomSnackbar;
import com.jalvivex.core.ui.DeviceStateActivityHelper;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.purchase.PurchaseCallback;
import com.jalvivex.mobivement.purchase.PurchaseManager;
import com.jalvivex.mobivement.ui.childhome.ChildHomeActivity;
import com.jalvivex.mobivement.ui.createpasscode.CreatePasscodeActivity;

import java.util.Date;

import javax.inject.Inject;

public class SettingsActivity extends AppCompatPreferencesActivity implements EmptyCallback {
    /**
     * Request code for PasscodeActivity; onActivityResult acts on its own only for results
     * carrying it.
     */
    private static final int PASSCODE_REQUEST = 119;

    @Inject
    WhitelabelManager whitelabelManager;
    @Inject
    EditableSettingsStorage applicationSettings;
    @Inject
    AppLogger logger;
    @Inject
    NotificationService notificationService;
    @Inject
    ComponentRegistry remoteServiceProvider;
    @Inject
    AppLockManager appLockManager;
    @Inject
    MobivementContext mobivementContext;
    @Inject
    PurchaseManager purchaseManager;
    @Inject
    EventLogger eventsManager;
    @Inject
    ServerUrls urlProvider;
    @Inject
    FingerprintAuthenticator fingerprintAuthenticator;
    @Inject
    SwitchProtectionScheduler switchProtectionHelper;

    /**
     * Kept so applyProtectionWithDelay can set the switch to the state it applied.
     */
    private SwitchPreference userModePreference;
    /**
     * Time of the last accepted status-update click; starting at 0 lets the first click pass the
     * ten-second check.
     */
    private long lastUpdateRequestTime = 0;
    /**
     * Set when payNow starts; nothing in this class clears it, so later resumes of the same
     * instance don't start another payment.
     */
    private boolean paymentInProgress = false;


    private void configureActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }
    }

    private void openCreatePasscode() {
        startActivity(CreatePasscodeActivity.createIntent(this));
    }

    private void loadPreferences() {
        try {
            // Resetting the screen to null first makes the XML inflate into a fresh screen instead
            // of adding to the one from the previous call, which matters because this runs on
            // every resume and after passcode changes.
            PreferenceScreen screen = null;
            setPreferenceScreen(screen);
            addPreferencesFromResource(R.xml.preferences);
            setupPreferences();
        } catch (Exception ex) {
            // A failure here is only logged, so the screen can be left partly built.
            logger.logError("Cannot initialize Settings Activity", ex);
        }
    }

    private void setupUserModePreference() {
        userModePreference = (SwitchPreference) findPreference("user_mode");
        // Any change listener is dropped; the click listener below handles both directions.
        userModePreference.setOnPreferenceChangeListener(null);
        userModePreference.setOnPreferenceClickListener(preference -> {
            // By the time the click listener runs, the switch has already toggled, so isChecked is
            // the state the user asked for.
            boolean newState = userModePreference.isChecked();

            if (newState == false) {
                // Always revert visual state until user confirms
                userModePreference.setChecked(true);

                // The picked value is used as a minute count by applyProtectionWithDelay.
                DelayPickerDialog dialog = new DelayPickerDialog(SettingsActivity.this, dialogResult -> {
                    int delayMinutes = dialogResult;
                    applyProtectionWithDelay(newState, delayMinutes);
                });
                dialog.show();
            } else {
                // Turning protection on applies at once, with no delay.
                applyProtection(newState);
            }

            return true;
        });
    }

    private void setupPreferences() {
        logger.logDebug("[SettingsActivity] prepare");

        // Status value that selects the layout: 2 hides user mode and the pin entry and can show
        // the passcode entries.
        int type = mobivementContext.getSettings().getStatusId2();

        PreferenceCategory uninstallPref = (PreferenceCategory) findPreference("uninstallation");
        String appName = getString(mobivementContext.getAppName());
        // Header text is the uninstall title with the app name, upper-cased in the default locale.
        uninstallPref.setTitle(getString(R.string.settings_uninstall_header, appName).toUpperCase());

        Preference uninstallButton = findPreference("uninstall_button");
        uninstallButton.setSummary(getString(R.string.uninstall_button_summary, appName));
        uninstallButton.setOnPreferenceClickListener(preference -> {
            showUninstallDialog();
            return true;
        });

        Preference deleteBtn = findPreference("delete_group");
        deleteBtn.setOnPreferenceClickListener(preference -> {
            showDeleteDialog();
            return true;
        });

        setupPasscodePreferences();

        setupUserModePreference();

        // User mode is also removed when the installation source's numeric code is 10.
        if(type == 2 || whitelabelManager.getInstallationSource().toInt() == 10) {
            getPreferenceScreen().removePreference(userModePreference);
        }

        Preference updButton = findPreference("update_status_button");
        if (type == 2) {
            updButton.setSummary(R.string.update_status_button_summary_dev);
        }

        // Throttled to one accepted click per ten seconds: after an accepted click at T, a click
        // at T+5000 ms is silently ignored (5000 is not over 10000), and one at T+10001 ms sends
        // both notifications again and shows the toast.
        updButton.setOnPreferenceClickListener(preference -> {
            long minSucceedingUpdateRequestInterval = 10 * 1000;

            Date now = new Date();
            long millis = now.getTime();

            if (millis - lastUpdateRequestTime > minSucceedingUpdateRequestInterval) {
                notificationService.sendNotification(NotificationActions.ACTION_SCHEDULE_UPDATE);
                notificationService.sendNotification(NotificationActions.ACTION_REPORT_COLLECTED_DATA);

                ToastUtils.makeToastFromResource(SettingsActivity.this,
                        R.string.update_status_in_progress, Toast.LENGTH_SHORT).show();

                lastUpdateRequestTime = millis;
            }
            return true;
        });

        Preference setPinButton = findPreference("set_pin");

        // For status 2 the pin entry is removed from its category; otherwise it toggles a
        // passcode.
        if (type == 2) {
            PreferenceCategory generalPref = (PreferenceCategory) findPreference("device_logs_category");
            generalPref.removePreference(setPinButton);
        } else {
            setPinButton.setOnPreferenceClickListener(preference -> {
                if (PasscodeManager.getInstance().isPasscodeSet(SettingsActivity.this)) {
                    // Removing the passcode reloads the whole screen, so the entry's title and
                    // summary switch to the set-passcode wording below.
                    PasscodeManager.getInstance().removePasscode(SettingsActivity.this);

                    loadPreferences();

                    ToastUtils.makeToastFromResource(SettingsActivity.this,
                            R.string.passcode_removed, Toast.LENGTH_SHORT).show();
                } else {
                    // With no passcode set, the pincode screen opens to create one; the entry's
                    // title updates when onResume reloads the screen.
                    startActivity(ServiceActions.startPincodeIntent);
                }

                return true;
            });
        }

        // Title and summary follow the current passcode state each time the screen is built.
        if (type != 2) {
            if (PasscodeManager.getInstance().isPasscodeSet(SettingsActivity.this)) {
                setPinButton.setTitle(getString(R.string.remove_passcode_title));
                setPinButton.setSummary((CharSequence) "");
            } else {
                setPinButton.setTitle(getString(R.string.set_passcode_title));
                setPinButton.setSummary(getString(R.string.set_passcode_title_description));
            }
        }

        Preference button = findPreference("send_logs");
        button.setOnPreferenceClickListener(preference -> {
            // Opens the support screen through a shared intent from ServiceActions.
            startActivity(ServiceActions.startSupportIntent);
            return true;
        });
    }

    private void setupPasscodePreferences() {
        int type = mobivementContext.getSettings().getStatusId2();

        Preference addPasscode = findPreference("add_passcode_button");
        // Add passcode appears only for status 2 with an inactive status and no app-lock passcode;
        // remove passcode appears only for the same status and state with a passcode set.
        if (type != 2 || applicationSettings.isStatusActive() || appLockManager.hasPasscode()) {
            getPreferenceScreen().removePreference(addPasscode);
        }

        if (addPasscode != null) {
            addPasscode.setOnPreferenceClickListener(preference -> {
                openCreatePasscode();
                return true;
            });
        }
        Preference removePasscode = findPreference("remove_passcode_button");
        if (type != 2 || applicationSettings.isStatusActive() || !appLockManager.hasPasscode()) {
            getPreferenceScreen().removePreference(removePasscode);
        }

        if (removePasscode != null) {
            removePasscode.setOnPreferenceClickListener(preference -> {
                // Removal needs the passcode entered in PasscodeActivity; the result arrives in
                // onActivityResult under PASSCODE_REQUEST.
                SettingsActivity.this.startActivityForResult(PasscodeActivity.createIntent(SettingsActivity.this), PASSCODE_REQUEST);
                return true;
            });
        }

        SwitchPreference passcodeFingerprintEnabled = (SwitchPreference) findPreference("passcode_use_fingerprint");
        // The fingerprint switch also needs fingerprint support reported as available.
        if (type != 2 || applicationSettings.isStatusActive() || !appLockManager.hasPasscode() ||
                !fingerprintAuthenticator.isAvailable()) {
            getPreferenceScreen().removePreference(passcodeFingerprintEnabled);
        }

        // The switch shows and writes the app lock's own fingerprint setting; returning true lets
        // the switch take the new value.
        passcodeFingerprintEnabled.setChecked(appLockManager.isFingerprintEnabled());
        passcodeFingerprintEnabled.setOnPreferenceChangeListener((preference, newValue) -> {
            Boolean state = (Boolean) newValue;
            appLockManager.setFingerprintEnabled(state);

            return true;
        });
    }

    private void applyProtection(boolean newState) {
        // Delay 0 applies the state with an end time of 0.
        applyProtectionWithDelay(newState, 0);
    }

    private void applyProtectionWithDelay(boolean newState, int delayMinutes) {
        long finalTime;
        // A positive delay becomes an absolute time: 15 minutes gives now plus 900000 ms, while
        // zero or negative delays give 0.
        if (delayMinutes > 0 ) {
            long deltaMillis = 1000 * 60 * delayMinutes;

            finalTime = System.currentTimeMillis() + deltaMillis;
        } else {
            finalTime = 0;
        }

        switchProtectionHelper.setUserMode(newState, finalTime);
        // After the mode is stored, a schedule-update notification is sent, as the update button
        // also does.
        notificationService.sendNotification(NotificationActions.ACTION_SCHEDULE_UPDATE);

        String message = ScheduleFormatter.formatTimeLimit(SettingsActivity.this, newState, delayMinutes);

        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            // The snackbar is shown only when the content view exists; its message comes from
            // ScheduleFormatter for the new state and delay.
            CustomSnackbar snackbar = CustomSnackbar.make(contentView, message, 0);

            if (newState == false) {
                // If protection disabled, show undo action
                snackbar.setAction(R.string.protection_enable, v -> applyProtection(true))
                        .setActionTextColor(ContextCompat.getColor(SettingsActivity.this, R.color.holo_orange_light));
            }

            snackbar.show();
        }

        // Runs last so the switch matches the applied state, including after the picker or the
        // snackbar's enable action.
        if (userModePreference != null) {
            userModePreference.setChecked(newState);
        }
    }

    private void showDeleteDialog() {
        String groupTitle = getString(R.string.delete_group_dialog_message);

        if (!isFinishing()) {
            // Icon 0; the action opens the group-deletion URL from ServerUrls through
            // IntentUtils.openUrl, and no second callback is given.
            DialogUtils.showSimpleDialog(SettingsActivity.this,
                    0,
                    R.string.delete_group_dialog_title,
                    groupTitle,
                    R.string.settings_decline,
                    R.string.delete_group_dialog_button,
                    () -> IntentUtils.openUrl(SettingsActivity.this, urlProvider.getDeleteGroupUrl()),
                    null);
        }
    }

    private void showUninstallDialog() {
        // The helper is created before the finishing check, and its uninstallApplication method is
        // the dialog's action.
        final DeviceStateActivityHelper helper =
                DeviceStateActivityHelper.create(SettingsActivity.this, false);

        String appName = getString(mobivementContext.getAppName());
        String unregisterQuestion = getString(R.string.unregister_dialog_message, appName);

        if (!isFinishing()) {
            DialogUtils.showSimpleDialog(SettingsActivity.this,
                    mobivementContext.getIcon(),
                    mobivementContext.getAppName(),
                    unregisterQuestion,
                    R.string.unregister_dialog_decline,
                    R.string.unregister_dialog_accept,
                    helper::uninstallApplication,
                    null);
        }
    }

    /**
     * Static entry for other activities: asks for input that
     * GroupAdminChecker.checkGroupAdministrator validates, then opens advanced child settings for
     * an active status or this settings screen otherwise.
     */
    public static void showAdminDialog(final Activity activity) {
        final AppComponent component = MobivementApplication.getAppComponent();

        // shouldPrefixManufacturer picks between two message resources, both filled with the app
        // name.
        String message = component.getApplicationSettings().shouldPrefixManufacturer() ?
                activity.getString(R.string.dialog_not_in_group_admin_message_with_prefix, activity.getString(component.getAppName())) :
                activity.getString(R.string.dialog_not_in_group_admin_message_without_prefix, activity.getString(component.getAppName()));

        final GroupAdminChecker checker = new GroupAdminChecker(
                component.getApplicationSettings(), component.getEventsManager(), component.getLogger());

        DialogUtils.showValidatedInputDialog(activity,
                R.drawable.ic_jalvivex_red,
                component.getAppName(),
                message,
                R.string.dialog_not_in_group_admin_hint,
                R.string.dialog_not_in_group_admin_accept,
                R.string.delete_group_dialog_button,
                R.string.dialog_not_in_group_admin_cannot_detect,
                checker::checkGroupAdministrator,
                () -> {
                    component.getLogger().logDebug("[CommonMenuHandler] Admin dialog OK");
                    // The target activity is started only if the calling activity is not
                    // finishing.
                    if (!activity.isFinishing()) {
                        if (component.getApplicationSettings().isStatusActive()) {
                            activity.startActivity(new Intent(activity, ChildAdvancedSettingsActivity.class));
                        } else {
                            activity.startActivity(new Intent(activity, SettingsActivity.class));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.logDebug("[SettingsActivity] onActivityResult(" + requestCode + "," + resultCode + "," + data);
        try {
            switch (requestCode) {
                case PASSCODE_REQUEST:
                    // Only RESULT_OK with passcode_match true clears the app-lock passcode and
                    // rebuilds the screen, so the remove entry turns into add; a null data intent
                    // with RESULT_OK throws, and the catch below logs it.
                    if (resultCode == RESULT_OK && data.getBooleanExtra("passcode_match", false)) {
                        appLockManager.clearPasscode();
                        loadPreferences();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } catch (Exception ex) {
            logger.logError("[SettingsActivity] onActivityResult failure", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first; every @Inject field used below is null before it.
        MobivementApplication.getAppInstance().getComponent().inject(this);

        // An active device stays here only when it came to buy a license; otherwise it goes to the
        // intent from ChildHomeActivity.createSettingsIntent and this activity finishes.
        if (applicationSettings.isStatusActive() && !getIntent().hasExtra("buyLicense")) {
            Intent intent = ChildHomeActivity.createSettingsIntent(SettingsActivity.this);
            startActivity(intent);
            finish();

        } else {
            configureActionBar();
            if (applicationSettings.isStatusActive()) {
                // Reached only for an active status with buyLicense, so payments are set up with
                // no-op callbacks before onResume calls payNow.
                purchaseManager.setupPayments(map -> {}, new PurchaseCallback() {
                    @Override
                    public void onError(String checkoutErrorCode, String checkoutErrorMessage) { }
                    @Override
                    public void onSuccess() { }
                    @Override
                    public void cancel() { }
                });
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle b) {
        super.onPostCreate(b);
        // The action bar is configured in onCreate, onPostCreate and onPostResume, and each call
        // re-applies the up button and back icon.
        configureActionBar();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        configureActionBar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Elevation 0 removes the action bar's shadow after each resume.
            actionBar.setElevation(0);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle instate) {
        super.onRestoreInstanceState(instate);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume rebuilds the screen, so passcode or status changes made elsewhere show up
        // on return.
        loadPreferences();

        try {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("buyLicense")) {
                    // The payment starts 500 ms after resume through a handler on the main thread,
                    // guarded by paymentInProgress so repeated resumes start it once per instance.
                    new Handler().postDelayed(() -> {
                        if (!paymentInProgress) {
                            paymentInProgress = true;
                            // Uses the device token from settings and the first-purchase license;
                            // results go to a new PaymentCallback bound to this activity.
                            purchaseManager.payNow(SettingsActivity.this, applicationSettings.getDeviceState().getDeviceToken(), LicenseType.SINGLE_LICENSE_FIRST_PURCHASE, new PaymentCallback(SettingsActivity.this));
                        }
                    }, 500);
                }
            }
        } catch (Exception e) {
            logger.logError("[SettingsActivity] onResume failure", e);
        }
    }
}
