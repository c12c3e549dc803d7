/*
 * Runs the account creation step of the wizard and reports each stage to the host activity through
 * PinCodeListener. onCreateView fetches services from the application context, binds the form
 * fields and attaches live password checks. Submitting first refuses to go on while an inline
 * password error is shown, then asks RegistrationForm to validate and build a RegistrationModel,
 * adds the extra values and asks the user to confirm the email in a dialog. Only that confirmation
 * sends the model to the account service. The host receives onRegistrationStarted, then onReset on
 * every outcome, and onRegistered only after success.
 */
package com.jalvivex.mobivement.ui.wizard;

import registration.RegistrationForm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.animation.ShakeAnimations;
import app.command.AccountServiceApi;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.remote.ServerUrls;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;
import app.util.KeyboardUtils;
import app.validation.PasswordValidator;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.RegistrationModel;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.referral.ReferralManager;

public class CreateAccountFragment extends Fragment {

    /**
     * Host activity set in onAttach; the callbacks use it without checking, so they assume the
     * fragment is attached.
     */
    PinCodeListener listener;
    EditText firstNameField;
    EditText lastNameField;
    EditText passwordField;
    TextInputLayout passwordLayout;
    EditText confirmPasswordField;
    TextInputLayout confirmPasswordLayout;
    EditText emailField;
    Button submitButton;
    Button cancelButton;
    TextView termsText;

    private RegistrationForm registrationFormHelper;
    private AccountServiceApi registrationService;
    private ServerUrls urlProvider;
    private AppLogger logger;
    private WhitelabelManager whitelabelManager;
    /**
     * Once the password field has lost focus, each edit re-validates it as the user types; before
     * that, typing shows no error.
     */
    private Boolean passwordTouched = false;
    private Boolean confirmTouched = false;
    private ReferralManager referralManager;
    /**
     * Both values come from the setters and are copied into the model on submit, so the host sets
     * them before the user can submit.
     */
    private String defaultConfiguration;
    private int configurationId;

    private void submitRegistration() {
        // When the helper rejects the form, no dialog is shown and no request is sent.
        if (!registrationFormHelper.validate()) {
            return;
        }

        RegistrationModel registrationModel = registrationFormHelper.createModel(configurationId);
        registrationModel.setDefaultConfiguration(defaultConfiguration);
        registrationModel.setFlavor(whitelabelManager.getFlavor().toInt());
        registrationModel.setReferrer(referralManager.getDeepLinkId());
        registrationModel.setPlatform(MobivementApplication.getMobivementContext().getPlatform());

        // Registration waits for the user to confirm the address; choosing back dismisses the
        // dialog and nothing is sent.
        EmailVerificationDialog.showDialog(getFragmentManager(),
                registrationModel.email,
                (d, i) -> createAccount(registrationModel));
    }

    private void createAccount(RegistrationModel registrationModel) {
        // Every outcome below calls onReset, so each onRegistrationStarted is followed by one
        // onReset.
        listener.onRegistrationStarted();
        registrationService.register(registrationModel, new ResultCallback<DeviceStateModel, String>() {
            @Override
            public void onSuccess(DeviceStateModel state) {
                handleRegistered(state);
            }

            @Override
            public void onError(String error) {
                listener.onReset();
                // The error text from the service is shown to the user as is.
                showToast(error);

                logger.logWarning("[CreateAccountFragment][onError] error=%s", error);
            }

            @Override
            public void onFatal(Throwable throwable) {
                listener.onReset();
                // Failures that carry no service message get the generic connection text instead.
                showErrorResource(R.string.check_connection);

                logger.logWarning("[CreateAccountFragment][onFatal] throwable=%s", throwable);
            }

            private void handleRegistered(DeviceStateModel deviceStateModel) {
                listener.onReset();
                // The username comes from the model, but the password is read from the field when
                // the success arrives.
                listener.onRegistered(deviceStateModel, registrationModel.username, passwordField.getText().toString());
            }
        });
    }

    private void attachFieldListeners() {
        passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On blur the password is checked and shakes when it fails, and the confirmation
                // is checked again because a changed password can make or break the match.
                if (! hasFocus) {
                    String validationError = PasswordValidator.validate(getContext(), passwordField.getText().toString());
                    if (validationError != null) {
                        passwordField.startAnimation(ShakeAnimations.shake());
                        passwordLayout.setError(validationError);
                    } else {
                        passwordLayout.setError(null);
                    }

                    validateConfirmation();
                    passwordTouched = true;
                }
            }
        });

        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the field always clears the error. For example, typing "ab" before ever
                // leaving the field shows nothing, but after the first blur every keystroke is
                // checked again.
                if (charSequence.length() == 0) {
                    passwordLayout.setError(null);
                }
                else if (passwordTouched) {
                    String validationError = PasswordValidator.validate(getContext(), passwordField.getText().toString());
                    if (validationError != null) {
                        passwordLayout.setError(validationError);
                    } else {
                        passwordLayout.setError(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        confirmPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (! hasFocus) {
                    // Same blur-then-live pattern as the password field, but only the match is
                    // checked here.
                    validateConfirmation();
                    confirmTouched = true;
                }
            }
        });

        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    confirmPasswordLayout.setError(null);
                }
                else if (confirmTouched) {
                    validateConfirmation();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void showErrorResource(int id) {
        // getString needs an attached fragment, so a detached fragment shows nothing.
        if (isAdded()) {
            showToast(getString(id));
        }
    }

    private void showToast(final String message) {
        Activity activity = getActivity();

        // No toast is shown when there is no activity or the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (isAdded()) {
            // Posts the toast to the UI thread, so service callbacks can call this from any
            // thread.
            activity.runOnUiThread(() -> {
                ToastUtils.makeToast(getActivity(), message, Toast.LENGTH_LONG).show();
            });
        }
    }

    private void validateConfirmation() {
        // A mismatch is flagged only when the confirmation is non-empty. For example, password
        // "abc" with confirmation "ab" shows the error, and an empty confirmation clears it.
        if (confirmPasswordField.length() > 0 && ! confirmPasswordField.getText().toString().equals(passwordField.getText().toString())) {
            confirmPasswordLayout.setError(getString(R.string.password_no_match));
        } else {
            confirmPasswordLayout.setError(null);
        }
    }

    public void onCancelClicked() {
        if (!isAdded()) {
            return;
        }

        KeyboardUtils.hideKeyboard(getActivity());
        listener.onCancelled();
    }

    /**
     * Only errors already shown block submission, with the password checked before the
     * confirmation. The first field with an error is focused and the soft keyboard is shown for
     * it. Fields never blurred carry no error, so they are left to the helper's own validation.
     */
    public void onSubmit() {
        if (!isAdded()) {
            return;
        }

        InputMethodManager imm = null;
        if (passwordLayout.getError() != null) {
            passwordField.requestFocus();
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT);
            return;
        }

        if (confirmPasswordLayout.getError() != null) {
            confirmPasswordField.requestFocus();
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(confirmPasswordField, InputMethodManager.SHOW_IMPLICIT);
            return;
        }

        KeyboardUtils.hideKeyboard(getActivity());
        submitRegistration();
    }

    public void setConfigurationId(int configurationId) {
        this.configurationId = configurationId;
    }

    public void setDefaultConfiguration(String defaultConfiguration) {
        this.defaultConfiguration = defaultConfiguration;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PinCodeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PinCodeListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Services are fetched on each view creation, so they are ready before any button can
        // trigger submission.
        MobivementContext context = MobivementApplication.getMobivementContext();
        urlProvider = context.getUrlProvider();
        SettingsStorage applicationSettings = context.getApplicationSettings();
        logger = context.getLogger();
        registrationService = context.getRemoteServiceProvider().getTransport();
        whitelabelManager = context.getWhitelabelManager();
        referralManager = context.getReferralManager();

        View view = inflater.inflate(R.layout.fragment_create, container, false);
        firstNameField = view.findViewById(R.id.firstName);
        lastNameField = view.findViewById(R.id.lastName);
        passwordField = view.findViewById(R.id.password);
        passwordLayout = view.findViewById(R.id.passwordLayout);
        confirmPasswordField = view.findViewById(R.id.confirmPassword);
        confirmPasswordLayout = view.findViewById(R.id.confirmPasswordLayout);
        emailField = view.findViewById(R.id.email);
        submitButton = view.findViewById(R.id.submit);
        cancelButton = view.findViewById(R.id.cancel);
        termsText = view.findViewById(R.id.termsTextView);

        submitButton.setOnClickListener(v -> onSubmit());
        cancelButton.setOnClickListener(v -> onCancelClicked());

        // Listeners need the fields found above, so this runs after they are bound.
        attachFieldListeners();

        // The helper works on the live field views, so it validates and reads whatever they hold
        // when submit runs.
        registrationFormHelper = new RegistrationForm(
                getActivity(),
                applicationSettings.getDeviceId(),
                emailField,
                emailField,
                passwordField,
                firstNameField,
                applicationSettings,
                null
        );

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called in the order onRegistrationStarted, then onReset, then onRegistered on success.
     * onReset also follows errors, and onCancelled comes from the cancel button.
     */
    interface PinCodeListener {
        void onReset();
        void onCancelled();
        void onRegistered(DeviceStateModel device, String username, String password);
        void onRegistrationStarted();
    }
}
