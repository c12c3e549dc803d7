package com.jalvivex.mobivement.ui.wizard;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.android.notification.NotificationAccessHelper;
import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.ui.wizard.selectencouraged.SelectEncouragedAppsActivity;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import app.accessibility.AccessibilityMonitor;
import app.calls.CallControl;
import app.capture.CallCapture;
import app.contacts.ContactsManager;
import app.control.UsageAccessHelper;
import app.core2.AppLogger;
import app.device.PositionReporter;
import app.device.policy.DevicePolicyController;
import app.device.policy.InstalledAppManager;
import app.device.policy.InternetConnectionManager;
import app.firebase.FirebaseService;
import app.remote.ComplianceProvider;
import app.remote.ServerUrls;
import app.settings.EditableSettingsStorage;
import app.settings.ProfileType;
import app.settings.WhitelabelManager;
import app.sms.SmsCapture;
import notifications.NotificationService;
import status.DeviceStatusNotifications;
import app.agent.NotificationActions;
import storage.SettingsStore;
import text.TextManager;

/**
 * Enrollment wizard. The welcome step picks the account path (create or log in), and the next one
 * whether this is the parent's or a child's device, unless the profile is for parents; a child
 * device then goes through the set-up steps, whose choices collect in the wizard configuration,
 * and the account step sends that configuration with the login or the registration. Once the
 * server has answered with the device state, it is stored with the account's name, the first
 * check-in is asked for and the home screen of the device's mode is started.
 */
public class WizardEnrollmentActivity extends BaseActivity implements
        PinCodeFragment.PinCodeListener,
        ChooseAppTypeFragment.ChooseAppTypeListener,
        CreateAccountFragment.PinCodeListener,
        LoginFragment.LoginListener,
        PrivacyScreenFragment.PrivacyScreenListener,
        SafeBrowsingFragment.SafeBrowsingListener,
        SafeOptionsFragment.SafeOptionsListener,
        ScreenTimeScheduleFragment.ScreenTimeScheduleListener,
        DailyLimitFragment.DailyLimitListener,
        SetPincodeFragment.SetPincodeListener,
        PreventUninstallWizardFragment.PreventUninstallListener,
        RequiredPermissionsFragment.CompletionListener {

    /**
     * The steps in the order they are shown. ACCOUNT is the login or the registration, as chosen
     * on WELCOME.
     */
    enum Step {
        WELCOME,
        CHOOSE_APP_TYPE,
        PRIVACY,
        SAFE_BROWSING,
        SAFE_OPTIONS,
        SCREEN_TIME,
        DAILY_LIMIT,
        SET_PINCODE,
        PREVENT_UNINSTALL,
        REQUIRED_PERMISSIONS,
        ENCOURAGED_APPS,
        ACCOUNT
    }

    static final String FRAGMENT_TAG = "wizard_step";
    private static final String STATE_STEP = "wizard_step";
    private static final String STATE_CREATE_ACCOUNT = "wizard_create_account";
    private static final String STATE_APP_TYPE = "wizard_app_type";
    private static final int ENCOURAGED_APPS_REQUEST_CODE = 7301;
    private static final int APP_TYPE_CHILD = 1;
    private static final int APP_TYPE_PARENT = 2;

    @Inject
    AccessibilityMonitor accessibilityManager;
    @Inject
    UsageAccessHelper appStatsHelper;
    @Inject
    InstalledAppManager applicationManager;
    @Inject
    EditableSettingsStorage applicationSettings;
    @Inject
    CallCapture callLogsManager;
    @Inject
    ContactsManager contactsManager;
    @Inject
    DevicePolicyController deviceSecurityManager;
    @Inject
    ExecutorService executorService;
    @Inject
    FirebaseService firebaseService;
    @Inject
    ComplianceProvider googlePlayComplianceNecessityProvider;
    @Inject
    InternetConnectionManager internetConnectionManager;
    @Inject
    AppLogger logger;
    @Inject
    MobivementContext mobivementContext;
    @Inject
    NotificationAccessHelper notificationAccessManager;
    @Inject
    NotificationService notificationService;
    @Inject
    OverlayPermissionManager overlayManager;
    @Inject
    PositionReporter positionManager;
    @Inject
    SettingsStore settingsStorage;
    @Inject
    SmsCapture smsLogsManager;
    @Inject
    CallControl telephonyUtility;
    @Inject
    TextManager textManager;
    @Inject
    ServerUrls urlProvider;
    @Inject
    WhitelabelManager whitelabelManager;

    private Step currentStep = Step.WELCOME;
    private boolean createAccount;
    private int appType = APP_TYPE_CHILD;
    private boolean registrationRunning;

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_enrollment);

        if (savedInstanceState != null) {
            // The fragment manager restores the shown step itself.
            currentStep = Step.values()[savedInstanceState.getInt(STATE_STEP, 0)];
            createAccount = savedInstanceState.getBoolean(STATE_CREATE_ACCOUNT, false);
            appType = savedInstanceState.getInt(STATE_APP_TYPE, APP_TYPE_CHILD);
            return;
        }
        logger.logDebug("[WizardEnrollmentActivity][onCreate] - starting enrollment");
        showStep(Step.WELCOME);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_STEP, currentStep.ordinal());
        outState.putBoolean(STATE_CREATE_ACCOUNT, createAccount);
        outState.putInt(STATE_APP_TYPE, appType);
    }

    @Override
    public void onBackPressed() {
        // A running registration is not interrupted.
        if (registrationRunning) {
            return;
        }
        if (currentStep == Step.WELCOME) {
            super.onBackPressed();
            return;
        }
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof WizardStep) {
            ((WizardStep) fragment).goBack();
        } else {
            showPreviousStep();
        }
    }

    /**
     * The set-up steps configure a protected (child) device; a parent's app goes from the step
     * that fixes its role straight to the account.
     */
    private boolean isParentApp() {
        return whitelabelManager.getProfileType() == ProfileType.FOR_PARENTS || appType == APP_TYPE_PARENT;
    }

    /**
     * A profile for parents fixes the role, and its app is not asked.
     */
    private Step roleStep() {
        return whitelabelManager.getProfileType() == ProfileType.FOR_PARENTS ? Step.WELCOME : Step.CHOOSE_APP_TYPE;
    }

    public void showNextStep() {
        if (currentStep == Step.ACCOUNT) {
            return;
        }
        Step next = Step.values()[currentStep.ordinal() + 1];
        if (currentStep == roleStep() && isParentApp()) {
            next = Step.ACCOUNT;
        }
        showStep(next);
    }

    public void showPreviousStep() {
        if (currentStep == Step.WELCOME) {
            return;
        }
        Step previous = Step.values()[currentStep.ordinal() - 1];
        if (currentStep == Step.ACCOUNT && isParentApp()) {
            previous = roleStep();
        }
        // The encouraged apps are picked on their own screen; going back skips over it.
        if (previous == Step.ENCOURAGED_APPS) {
            previous = Step.REQUIRED_PERMISSIONS;
        }
        showStep(previous);
    }

    private void showStep(Step step) {
        logger.logDebug("[WizardEnrollmentActivity][showStep] - %s -> %s", currentStep, step);
        currentStep = step;
        if (step == Step.ENCOURAGED_APPS) {
            startActivityForResult(SelectEncouragedAppsActivity.createIntent(this),
                    ENCOURAGED_APPS_REQUEST_CODE);
            return;
        }
        replaceFragment(R.id.wizard_fragment_container, createStepFragment(step), FRAGMENT_TAG);
    }

    private Fragment createStepFragment(Step step) {
        switch (step) {
            case CHOOSE_APP_TYPE:
                return new ChooseAppTypeFragment();
            case PRIVACY: {
                final PrivacyScreenFragment fragment = new PrivacyScreenFragment();
                fragment.setScreenId(step.ordinal());
                return fragment;
            }
            case SAFE_BROWSING:
                return SafeBrowsingFragment.newInstance();
            case SAFE_OPTIONS:
                return SafeOptionsFragment.newInstance();
            case SCREEN_TIME:
                return new ScreenTimeScheduleFragment();
            case DAILY_LIMIT:
                return new DailyLimitFragment();
            case SET_PINCODE:
                return SetPincodeFragment.newInstance();
            case PREVENT_UNINSTALL:
                return PreventUninstallWizardFragment.newInstance();
            case REQUIRED_PERMISSIONS:
                return RequiredPermissionsFragment.newInstance();
            case ACCOUNT:
                return createAccountFragment();
            case WELCOME:
            default:
                return new PinCodeFragment();
        }
    }

    /**
     * The account step carries the configuration the set-up steps collected.
     */
    private Fragment createAccountFragment() {
        final String configuration = isParentApp()
                ? null
                : mobivementContext.getWizardConfigurationBuilder().toString();
        if (createAccount) {
            final CreateAccountFragment fragment = new CreateAccountFragment();
            fragment.setConfigurationId(isParentApp() ? APP_TYPE_PARENT : APP_TYPE_CHILD);
            fragment.setDefaultConfiguration(configuration);
            return fragment;
        }
        final LoginFragment fragment = new LoginFragment();
        fragment.setLoginMode(isParentApp() ? APP_TYPE_PARENT : APP_TYPE_CHILD);
        fragment.setToken(configuration);
        return fragment;
    }

    /**
     * The device state and the account's name (the family's name) are stored; the home screen of
     * its mode replaces the wizard. The account services answer on their own threads, so the
     * hand-over runs on the main thread.
     */
    private void finishEnrollment(DeviceStateModel deviceState, String accountName) {
        logger.logInfo("[WizardEnrollmentActivity][finishEnrollment] - deviceState=%s", deviceState);
        applicationSettings.setDeviceState(deviceState);
        applicationSettings.setGroupName(accountName);
        // The first check-in runs now instead of at the next start of the app.
        notificationService.fireNotification(DeviceStatusNotifications.UPDATE_DEVICE_STATUS);
        // The device is signed in: its family's devices and profile (the admin password) are
        // fetched, and the messenger signs in.
        notificationService.fireNotification(NotificationActions.ACTION_AUTHENTICATION_COMPLETED);
        runOnUiThread(() -> {
            Intent intent = MobivementApplication.getAppInstance().getStartIntent(this);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ENCOURAGED_APPS_REQUEST_CODE && currentStep == Step.ENCOURAGED_APPS) {
            // The selection is kept in the wizard configuration, whichever way the screen closed.
            showNextStep();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof RequiredPermissionsFragment) {
            ((RequiredPermissionsFragment) fragment)
                    .onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    // PinCodeFragment.PinCodeListener: the welcome step

    @Override
    public void onPinCodeSkipped() {
        createAccount = false;
        showNextStep();
    }

    @Override
    public void onPinCodeOption(final int action) {
        createAccount = action == PinCodeFragment.actionFirst;
        showNextStep();
    }

    // ChooseAppTypeFragment.ChooseAppTypeListener

    @Override
    public void onAppTypeChosen(boolean parentApp) {
        appType = parentApp ? APP_TYPE_PARENT : APP_TYPE_CHILD;
        showNextStep();
    }

    // CreateAccountFragment.PinCodeListener: the registration

    @Override
    public void onReset() {
        registrationRunning = false;
    }

    @Override
    public void onCancelled() {
        showPreviousStep();
    }

    @Override
    public void onRegistered(DeviceStateModel device, String username, String password) {
        logger.logDebug("[WizardEnrollmentActivity][onRegistered] - username=%s", username);
        finishEnrollment(device, username);
    }

    @Override
    public void onRegistrationStarted() {
        registrationRunning = true;
    }

    // LoginFragment.LoginListener

    @Override
    public void onBackRequested() {
        showPreviousStep();
    }

    @Override
    public void onDeviceStateReceived(DeviceStateModel deviceState, String email, String pin) {
        logger.logDebug("[WizardEnrollmentActivity][onDeviceStateReceived] - email=%s", email);
        finishEnrollment(deviceState, email);
    }

    // PrivacyScreenFragment.PrivacyScreenListener

    @Override
    public void onAccepted() {
        showNextStep();
    }

    @Override
    public void onRejected(int screenId) {
        // Without the privacy terms accepted, enrollment starts over at the welcome step.
        logger.logInfo("[WizardEnrollmentActivity][onRejected] - screenId=%d", screenId);
        showStep(Step.WELCOME);
    }

    // SafeBrowsingFragment.SafeBrowsingListener

    @Override
    public void onProceed() {
        showNextStep();
    }

    @Override
    public void onDecline() {
        showPreviousStep();
    }

    // SafeOptionsFragment.SafeOptionsListener

    @Override
    public void onSafeOptionsSkipped() {
        showNextStep();
    }

    @Override
    public void onSafeOptionsConfirmed() {
        showNextStep();
    }

    // ScreenTimeScheduleFragment.ScreenTimeScheduleListener

    @Override
    public void onScheduleSkipped() {
        showNextStep();
    }

    @Override
    public void onScheduleConfirmed() {
        showNextStep();
    }

    // DailyLimitFragment.DailyLimitListener and PreventUninstallWizardFragment.PreventUninstallListener
    // share onNext/onBack; both move relative to the step being shown.

    @Override
    public void onNext() {
        showNextStep();
    }

    @Override
    public void onBack() {
        showPreviousStep();
    }

    // SetPincodeFragment.SetPincodeListener

    @Override
    public void onSkipped() {
        showNextStep();
    }

    @Override
    public void onPincodeSet() {
        showNextStep();
    }

    // RequiredPermissionsFragment.CompletionListener

    @Override
    public void onAllPermissionsResolved() {
        showNextStep();
    }

    // The older permission steps (AppRequiredPermissionsFragment,
    // DangerousPermissionsDescriptionFragment) move the same way.

    public void onRequiredPermissionsNext() {
        showNextStep();
    }

    public void onRequiredPermissionsBack() {
        showPreviousStep();
    }

    public void onDangerousPermissionsNext() {
        showNextStep();
    }

    public void onDangerousPermissionsBack() {
        showPreviousStep();
    }
}
