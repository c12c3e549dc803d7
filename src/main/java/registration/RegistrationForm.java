/*
 * Reads a registration form's text fields into a RegistrationModel and validates them, marking
 * each failing field with an error. A settings flag from shouldPrefixManufacturer switches both
 * methods between two schemes. When the flag is set, the login name comes from the email field and
 * the user name must be at least 6 allowed characters; when it is clear, the user name must itself
 * be an email address. The terms checkbox is optional and is checked only when supplied.
 */
package registration;

import app.settings.SettingsStorage;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.jalvivex.core.R;
import com.jalvivex.core.model.RegistrationModel;
import com.jalvivex.core.ui.ToastUtils;

import lombok.NonNull;

public class RegistrationForm {

    private final CheckBox termsCheckBox;

    @NonNull
    private final Context context;
    @NonNull
    private final String serialNumber;
    @NonNull
    private final EditText userName;
    @NonNull
    private final EditText email;
    @NonNull
    private final EditText password;
    @NonNull
    private final EditText title;
    @NonNull
    private final SettingsStorage applicationSettings;

    /**
     * Each non-null parameter is checked explicitly and throws NullPointerException naming that
     * parameter; termsCheckBox may be null.
     */
    public RegistrationForm(@NonNull final Context context,
                            @NonNull final String deviceSerialNumber,
                            @NonNull final EditText userName,
                            @NonNull final EditText email,
                            @NonNull final EditText password,
                            @NonNull final EditText title,
                            @NonNull final SettingsStorage applicationSettings,
                            @Nullable final CheckBox termsCheckBox) {
        if (context == null) {
            throw new NullPointerException("context is marked non-null but is null");
        }
        if (deviceSerialNumber == null) {
            throw new NullPointerException("deviceSerialNumber is marked non-null but is null");
        }
        if (userName == null) {
            throw new NullPointerException("userName is marked non-null but is null");
        }
        if (email == null) {
            throw new NullPointerException("email is marked non-null but is null");
        }
        if (password == null) {
            throw new NullPointerException("password is marked non-null but is null");
        }
        if (title == null) {
            throw new NullPointerException("title is marked non-null but is null");
        }
        if (applicationSettings == null) {
            throw new NullPointerException("applicationSettings is marked non-null but is null");
        }
        this.context = context;
        this.serialNumber = deviceSerialNumber;
        this.userName = userName;
        this.email = email;
        this.password = password;
        this.title = title;
        this.applicationSettings = applicationSettings;
        this.termsCheckBox = termsCheckBox;
    }

    private boolean useEmail() {
        return applicationSettings.shouldPrefixManufacturer();
    }

    public RegistrationModel createModel(final int type) {
        final String passwordText = password.getText().toString();
        final String userNameText = userName.getText().toString();
        // The login name is the email field when the settings flag is set, otherwise the user
        // name.
        final String loginName = useEmail() ? email.getText().toString() : userNameText;
        final String titleText = title.getText().toString();
        // An empty title falls back to the device model name from Build.MODEL.
        final String deviceTitle = TextUtils.isEmpty(titleText) ? Build.MODEL : titleText;
        return new RegistrationModel(userNameText, serialNumber, loginName, "", passwordText, deviceTitle, type, 0);
    }

    public boolean validate() {
        // Every check runs even after one fails, so all invalid fields are marked at once; a later
        // error on the user name replaces an earlier one.
        boolean valid = true;
        final boolean useEmail = applicationSettings.shouldPrefixManufacturer();

        final String userNameText = userName.getText().toString();

        // Only the user name error is cleared before checking.
        userName.setError(null);
        if (TextUtils.isEmpty(userNameText)) {
            userName.setError(context.getString(R.string.error_required));
            valid = false;
        }

        //have a valid user name?
        if (useEmail && userNameText.length() < 6) {
            userName.setError(context.getString(R.string.user_name_length_exceeded));
            valid = false;
        } else if (!useEmail && !Patterns.EMAIL_ADDRESS.matcher(userNameText).matches()) {
            userName.setError(context.getString(R.string.invalid_mail));
            valid = false;
        }

        //have a valid password?
        if (TextUtils.isEmpty(this.password.getText().toString())) {
            this.password.setError(context.getString(R.string.error_required));
            valid = false;
        }

        //have a valid title?
        if (TextUtils.isEmpty(this.title.getText().toString())) {
            // The error message resource differs between the two schemes.
            this.title.setError(context.getString(useEmail ? R.string.error_required : R.string.error_field_required));
            valid = false;
        }

        if (useEmail()) { //validate user name characters and email
            // Allows one or more digits, word characters, dots, @ signs and hyphens; any other
            // character fails.
            if (!userNameText.matches("^[\\d\\w\\.\\@\\-]+$")) {
                userName.setError(context.getString(R.string.invalid_chars_domain));
                valid = false;
            }

            // The email field is required only when the flag is set.
            if (TextUtils.isEmpty(this.email.getText().toString())) {
                this.email.setError(context.getString(R.string.error_required));
                valid = false;
            }
        }

        // if it's there, make sure it's checked
        if (termsCheckBox != null && !termsCheckBox.isChecked()) {
            // An unchecked box gets an inline error plus a short toast.
            termsCheckBox.setError(context.getString(R.string.tickbox_error));
            ToastUtils.makeToastFromResource(context, R.string.tickbox_error, Toast.LENGTH_SHORT).show();
            valid = false;
        }

        return valid;
    }
}
