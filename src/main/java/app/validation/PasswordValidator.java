package app.validation;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivex.mobivement.R;

/**
 * Checks a new account's password as it is typed.
 */
public final class PasswordValidator {
    static final int MIN_LENGTH = 6;

    private PasswordValidator() {
    }

    /**
     * @return the message to show, or null when the password is acceptable
     */
    public static String validate(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            return context.getString(R.string.password_required);
        }
        if (password.length() < MIN_LENGTH) {
            return context.getString(R.string.password_too_short, MIN_LENGTH);
        }
        return null;
    }
}
