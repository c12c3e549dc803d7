package com.jalvivex.mobivement.ui.childmanagement;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

import java.io.IOException;

import http.HttpStatusException;
import http.NetworkException;

/**
 * Error dialogs of the device management screens.
 */
public abstract class ErrorDialogs {

    /**
     * Errors of the server exchange (a failed connection or an HTTP status) anywhere in the cause
     * chain are known; anything else is a fault of the app.
     */
    public static boolean isKnownError(Throwable error) {
        for (Throwable cur = error; cur != null; cur = cur.getCause()) {
            if (cur instanceof HttpStatusException || cur instanceof NetworkException || cur instanceof IOException) {
                return true;
            }
        }
        return false;
    }

    public static AlertDialog show(Activity activity, int messageResId) {
        return DialogUtils.showSimpleDialog(activity, 0, R.string.error_dialog_title, activity.getText(messageResId),
                0, R.string.ok, null, null);
    }
}
