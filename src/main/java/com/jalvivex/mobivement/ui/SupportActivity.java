/*
 * Screen for sending a support message: the user enters an e-mail address and a question and can
 * ask for a copy. onCreate injects dependencies, then prefills the message from the launch intent
 * and the e-mail from the stored group name. The send button's sendMessage validates the input and
 * hands the work to the shared executor. There sendSupportMessage shows the progress dialog (id
 * 1), prefixes device details in HTML and submits through the support request builder.
 * SendCallback later closes that dialog and reports the result.
 */
package com.jalvivex.mobivement.ui;

import app.core2.AppLogger;
import app.device.policy.SupportRequestBuilder;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;
import app.util.StringUtils;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.core.ui.ToastUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;

import javax.inject.Inject;

/**
 * Dependencies are injected in onCreate through the application component, not through
 * injectComponent.
 */
public class SupportActivity extends BaseActivity implements EmptyCallback {
    @Inject
    SettingsStorage applicationSettings;

    @Inject
    AppLogger logger;

    @Inject
    SupportRequestBuilder supportManager;

    @Inject
    WhitelabelManager whitelabelManager;

    @Inject
    MenuCallbacks optionsMenuHandler;

    private EditText emailField;
    private EditText messageField;
    private CheckBox copyCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the views are read, because the prefill below uses
        // applicationSettings.
        MobivementApplication.getInstance().getComponent().inject(this);
        setContentView(R.layout.support_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        emailField = findViewById(R.id.email_address);
        // The e-mail field is limited to 320 characters of input.
        InputFilter[] filterArray = new InputFilter[]{new InputFilter.LengthFilter(320)};
        emailField.setFilters(filterArray);
        messageField = findViewById(R.id.message);
        copyCheckBox = findViewById(R.id.copy_checkbox);

        // The extra key must match the one written by createIntent; without the extra the field is
        // set to null, which leaves it empty.
        messageField.setText(getIntent().getStringExtra("com.jalvivex.mobivement.EXTRA_INITIAL_MESSAGE"));
        String groupName = applicationSettings.getGroupName();
        // The group name is prefilled only when its trimmed form looks like an e-mail address, but
        // the untrimmed value is what gets written to the field.
        if (groupName != null && Patterns.EMAIL_ADDRESS.matcher(groupName.trim()).matches()) {
            emailField.setText(groupName);
        }
    }

    /**
     * A non-activity context, such as a service, cannot start an activity without NEW_TASK, so the
     * flag is added only in that case.
     */
    public static Intent createIntent(Context context, String initialMessage) {
        Intent intent = new Intent(context, SupportActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("com.jalvivex.mobivement.EXTRA_INITIAL_MESSAGE", initialMessage);
        return intent;
    }

    @Override
    public void injectComponent(MobivementComponent component) {

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // 1 is the "sending" progress dialog
        if (id == 1) {
            return new MessageDialog(this, getString(R.string.please_wait_sending));
        }
        return super.onCreateDialog(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return optionsMenuHandler.onMenuItemSelected(this, item);
    }

    /**
     * Called from the layout's send button. The trimmed e-mail is used for validation and for
     * sending.
     */
    public void sendMessage(View view) {
        String email = emailField.getText().toString();
        String message = messageField.getText().toString();

        String trimmedEmail = email.trim();

        if (!validateInput(trimmedEmail, message)) {
            return;
        }

        // The checkbox is read here on the UI thread so that the background task does not touch
        // the view.
        boolean copyToEmail = copyCheckBox.isChecked();

        if (StringUtils.isEmpty(email)) {
            this.runOnUiThread(() -> {
                try {
                    dismissDialog(1);
                } catch (IllegalArgumentException ex) {
                    logger.logError("Bad error occurred when trying to dismiss progress dialog.", ex);
                }
                ToastUtils.makeToast(this,
                        "Please enter your e-mail to get a response", Toast.LENGTH_LONG).show();
            });
            return;
        }

        // The submission runs on the app-wide executor to keep network work off the UI thread.
        MobivementApplication.getMobivementContext().getExecutorService().submit(() -> {
            logger.logDebug("[SupportActivity][sendMessage] - begin");
            sendSupportMessage(trimmedEmail, message, copyToEmail);
            logger.logDebug("[SupportActivity][sendMessage] - done");
        });
    }

    /**
     * The e-mail is checked first, then the message, and only the first problem is flagged on its
     * field. A message of only spaces is not empty and passes.
     */
    private boolean validateInput(String email, String message) {
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField.setError(getString(R.string.invalid_email));
            return false;
        }
        if (TextUtils.isEmpty(message)) {
            messageField.setError("Please write your question!");
            return false;
        }
        return true;
    }

    /**
     * Called on the executor thread, so showing the dialog has to be posted to the UI thread.
     */
    private void sendSupportMessage(String email, String message, boolean copyToEmail) {
        this.runOnUiThread(this::showSendingDialog);

        // The body is HTML: the group name, the device name and the status id, each ending with a
        // line break, then a rule, then the user's text. Null settings values appear as the text
        // "null".
        String msg1 = "Family Name: " + applicationSettings.getGroupName() + "<br />";
        String msg2 = msg1 + "Device Title: " + applicationSettings.getDeviceName2() + "<br />";
        String msg3 = msg2 + "App Mode: " + applicationSettings.getDeviceState().getStatus().getStatusId() + "<br />";
        String msg4 = msg3 + "<hr />";
        String msg5 = msg4 + message;

        supportManager.submitSupportRequest(email, msg5, copyToEmail, new SendCallback(this, this));
    }

    /**
     * Showing a dialog on a finishing activity is avoided; SendCallback tolerates the case where
     * the dialog never appeared.
     */
    private void showSendingDialog() {
        if (!isFinishing()) {
            showDialog(1);
        }
    }
}
