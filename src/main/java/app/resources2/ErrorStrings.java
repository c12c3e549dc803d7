package app.resources2;

import com.jalvivex.mobivement.R;

/**
 * String resources of the store helper's error messages.
 */
public abstract class ErrorStrings {
    public static final int generic_error = R.string.iap_generic_error;
}
