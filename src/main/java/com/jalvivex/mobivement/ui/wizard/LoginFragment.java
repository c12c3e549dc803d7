package com.jalvivex.mobivement.ui.wizard;

import app.util.IntentUtils;

import app.util.KeyboardUtils;

import app.core2.AppLogger;
import app.util2.TagLogger;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.login.LoginAction;
import app.login.LoginCallback;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

import java.util.Locale;

import app.remote.ServerUrls;

import app.settings.ProfileType;
import app.settings.DeviceMode;
import app.settings.WhitelabelManager;

/**
 * Wizard step that collects username, password and PIN, runs the login and hands the resulting
 * device state to the host activity. The host must implement LoginListener.
 */
public class LoginFragment extends Fragment {
  public interface LoginListener {
    void onBackRequested();

    /**
     * Receives the username and PIN field text, but never the password.
     */
    void onDeviceStateReceived(DeviceStateModel deviceState, String email, String pin);
  }

  EditText usernameField;
  EditText passwordField;
  EditText codeField;
  Button loginButton;
  Button secondaryButton;
  /**
   * Set synchronously in setInputsLoading before the UI-thread hop, so attemptLogin rejects a
   * second tap even before the controls are disabled.
   */
  private boolean inProgress;
  LoginListener listener;
  private LoginAction loginManager;
  private ServerUrls urlProvider;
  private int loginMode;
  private String token;
  private CircularProgressDrawable progressDrawable;
  /**
   * The button's own text, captured in onCreateView so it can be restored after the progress
   * label.
   */
  private CharSequence buttonLabel;

  /**
   * Assumes validateInputs has passed. The callbacks are not assumed to run on the UI thread, so
   * every view change they cause goes through setInputsLoading or showError, which post to it.
   */
  private void performLogin() {
    setInputsLoading(true);

    int platform = MobivementApplication.getMobivementContext().getPlatform();
    loginManager.login(
        usernameField.getText().toString(),
        passwordField.getText().toString(),
        codeField.getText().toString(),
        0,
        token,
        loginMode,
        platform,
        new LoginCallback() {
          @Override
          public void onFailure(Object data) {
            // The payload is cast to String, so any other type throws ClassCastException here.
            onLoginError((String) data);
          }

          @Override
          public void onDelayed() {
            // Re-enables the inputs so the user can retry once connectivity returns.
            setInputsLoading(false);
            TagLogger.logInfo(
                "LoginFragment",
                "Login delayed due to no connectivity. ts=%d thread=%s %s",
                System.currentTimeMillis(),
                Thread.currentThread().getName(),
                MobivementApplication.getMobivementContext()
                    .getInternetConnectionManager()
                    .getNetworkState()
                    .describe());
            showErrorResource(R.string.error_unable_to_login_no_internet_connectivity);
          }

          @Override
          public void onSuccess(Object data) {
            // On success the inputs stay disabled; only the failure and delay paths re-enable
            // them.
            handleDeviceState((DeviceStateModel) data);
          }

          public void onLoginError(String errorMessage) {
            setInputsLoading(false);
            showError(errorMessage);
          }

          public void handleDeviceState(DeviceStateModel deviceState) {
            listener.onDeviceStateReceived(
                deviceState,
                usernameField.getText().toString(),
                codeField.getText().toString());
          }
        });
  }

  /**
   * Expects lowercase text, which isPasswordError supplies. Matching is by substring, so "Server
   * error" lowercased matches "server".
   */
  private boolean isConnectionError(String errorMessage) {
    return errorMessage.contains("connect")
        || errorMessage.contains("connectivity")
        || errorMessage.contains("internet")
        || errorMessage.contains("network")
        || errorMessage.contains("server")
        || errorMessage.contains("try again later");
  }

  /**
   * Checks the fields in order and stops at the first empty one, so only one field shows an error
   * at a time. Whitespace-only text counts as filled.
   */
  private boolean validateInputs() {
    if (TextUtils.isEmpty(usernameField.getText().toString())) {
      usernameField.setError(getString(R.string.form_error_no_username));
      return false;
    }

    if (TextUtils.isEmpty(passwordField.getText().toString())) {
      passwordField.setError(getString(R.string.form_error_no_password));
      return false;
    }

    if (TextUtils.isEmpty(codeField.getText().toString())) {
      codeField.setError(getString(R.string.form_error_no_pin));
      return false;
    }
    return true;
  }

  /**
   * The drawable is built once and reused across attempts. setCompoundDrawables does not size the
   * drawable, so setBounds must run first or it would not show.
   */
  private void setProgressVisible(boolean visible) {
    if (visible) {
      if (progressDrawable == null) {
        progressDrawable = new CircularProgressDrawable(requireContext());
        progressDrawable.setStyle(1);
        progressDrawable.setStrokeWidth(3f);
        progressDrawable.setCenterRadius(8f);
        progressDrawable.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.white));
        int size = getResources().getDimensionPixelSize(R.dimen.login_progress_size);
        progressDrawable.setBounds(0, 0, size, size);
      }
      progressDrawable.start();
      loginButton.setText(R.string.progress_label);
      loginButton.setCompoundDrawablePadding(
          getResources().getDimensionPixelSize(R.dimen.login_progress_padding));
      loginButton.setCompoundDrawables(progressDrawable, null, null, null);
      return;
    }

    if (progressDrawable != null) {
      progressDrawable.stop();
    }
    loginButton.setText(buttonLabel);
    loginButton.setCompoundDrawables(null, null, null, null);
  }

  /**
   * Only the view changes are posted to the UI thread. They are dropped if the activity or view is
   * gone by the time they run.
   */
  private void setInputsLoading(boolean loading) {
    inProgress = loading;

    Activity activity = getActivity();
    if (activity == null) {
      return;
    }

    activity.runOnUiThread(
        () -> {
          // The fragment can be detached, or its view destroyed, between posting and running.
          if (!isAdded() || getView() == null) {
            return;
          }

          setProgressVisible(loading);
          usernameField.setEnabled(!loading);
          passwordField.setEnabled(!loading);
          codeField.setEnabled(!loading);
          // The login button only stops taking clicks. The inProgress check in attemptLogin is the
          // second guard.
          loginButton.setClickable(!loading);
          secondaryButton.setEnabled(!loading);
        });
  }

  /**
   * Connection wording wins over password wording. For example, "Invalid password, try again
   * later" returns false. Locale.US keeps lowercasing independent of the device locale.
   */
  private boolean isPasswordError(String errorMessage) {
    if (TextUtils.isEmpty(errorMessage)) {
      return false;
    }

    String normalizedMessage = errorMessage.toLowerCase(Locale.US);
    if (isConnectionError(normalizedMessage)) {
      return false;
    }

    return normalizedMessage.contains("password")
        && (normalizedMessage.contains("incorrect")
            || normalizedMessage.contains("invalid")
            || normalizedMessage.contains("wrong")
            || normalizedMessage.contains("not match")
            || normalizedMessage.contains("does not match"));
  }

  private void showErrorResource(int resId) {
    if (!isAdded()) {
      return;
    }
    showError(getString(resId));
  }

  private void showError(String errorMessage) {
    // Drops the error when no live activity is available to host a dialog.
    if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
      return;
    }

    getActivity().runOnUiThread(() -> showErrorDialog(errorMessage));
  }

  /**
   * For password errors, the left button opens the restore-password URI and the right one reads
   * OK. For other errors, the left button gets 0 and null, and the right one is labelled with
   * error_title.
   */
  private void showErrorDialog(String errorMessage) {
    Activity activity = requireActivity();
    boolean passwordError = isPasswordError(errorMessage);
    int appName = MobivementApplication.getMobivementContext().getAppName();
    int leftButtonResId = passwordError ? R.string.error_forgot_passcode_title : 0;
    int rightButtonResId = passwordError ? R.string.ok : R.string.error_title;
    Runnable leftButtonCallback =
        passwordError
            ? () -> {
                  Uri restoreUri = urlProvider.getRestorePasswordUri();
                  IntentUtils.openUri(activity, restoreUri);
                }
            : null;

    DialogUtils.showSimpleDialog(
        activity,
        0,
        appName,
        errorMessage,
        leftButtonResId,
        rightButtonResId,
        leftButtonCallback,
        null);
  }

  /**
   * Ignores taps while a login is running and sends only after validation passes.
   */
  public void attemptLogin() {
    if (inProgress) {
      return;
    }

    if (!validateInputs()) {
      return;
    }

    performLogin();
  }

  public void onBackClicked() {
    if (!isAdded()) {
      return;
    }

    KeyboardUtils.hideKeyboard(getActivity());
    listener.onBackRequested();
  }

  public void onNextClicked() {
    if (!isAdded()) {
      return;
    }

    KeyboardUtils.hideKeyboard(getActivity());
    attemptLogin();
  }

  public void setLoginMode(int loginMode) {
    this.loginMode = loginMode;
  }

  public void setToken(String token) {
    this.token = token;
  }

  /**
   * Attaching to an activity that does not implement LoginListener fails with a ClassCastException
   * naming the activity.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    try {
      listener = (LoginListener) activity;
    } catch (ClassCastException ex) {
      throw new ClassCastException(activity.toString() + " must implement LoginListener");
    }
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_wizard_login, container, false);

    loginButton = view.findViewById(R.id.nextButton);
    secondaryButton = view.findViewById(R.id.backButton);

    usernameField = view.findViewById(R.id.usernameField);
    passwordField = view.findViewById(R.id.passwordField);
    codeField = view.findViewById(R.id.pinField);
    this.buttonLabel = loginButton.getText();

    TextInputLayout usernameLayout = view.findViewById(R.id.usernameLayout);
    TextInputLayout passwordLayout = view.findViewById(R.id.passwordLayout);
    TextInputLayout codeLayout = view.findViewById(R.id.pinLayout);

    TextView textGoogleComplianceMessage = view.findViewById(R.id.textGoogleComplianceMessage);

    loginButton.setOnClickListener(v -> onNextClicked());
    secondaryButton.setOnClickListener(v -> onBackClicked());

    loginManager = MobivementApplication.getMobivementContext().getLoginManager();
    urlProvider = MobivementApplication.getMobivementContext().getUrlProvider();
    WhitelabelManager whitelabelManager =
        MobivementApplication.getMobivementContext().getWhitelabelManager();

    // Password and code hints are the same in both modes; only the username hint differs.
    if (whitelabelManager.getDeviceMode() == DeviceMode.BOOMERANG) {
      usernameLayout.setHint(getString(R.string.hint_email_username));
      passwordLayout.setHint(getString(R.string.hint_password));
      codeLayout.setHint(getString(R.string.hint_enrollment_passcode));
    } else {
      usernameLayout.setHint(getString(R.string.hint_enrollment_email));
      passwordLayout.setHint(getString(R.string.hint_password));
      codeLayout.setHint(getString(R.string.hint_enrollment_passcode));
    }

    // For parent profiles this overrides the username hint set above, whatever the device mode.
    if (whitelabelManager.getProfileType() == ProfileType.FOR_PARENTS) {
      usernameLayout.setHint(getString(R.string.hint_email_username));
    }

    // Only parent profiles show the compliance text; for others the view is removed from layout.
    if (whitelabelManager.getProfileType() == ProfileType.FOR_PARENTS) {
      textGoogleComplianceMessage.setText(
          Html.fromHtml(getString(R.string.text_google_compliance_message)));
    } else {
      textGoogleComplianceMessage.setVisibility(View.GONE);
    }

    return view;
  }

  /**
   * Clears inProgress so a recreated view does not start with login blocked.
   */
  @Override
  public void onDestroyView() {
    if (progressDrawable != null) {
      progressDrawable.stop();
    }
    inProgress = false;
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
