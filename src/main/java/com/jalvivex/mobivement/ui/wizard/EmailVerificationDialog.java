/*
 * Asks the user to confirm an email address before the caller goes on, and runs the caller's
 * listener only on confirm. The email is kept in the saved state so a recreated dialog still shows
 * it. The listener is not saved, so after recreation confirm only dismisses the dialog.
 */
package com.jalvivex.mobivement.ui.wizard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

public class EmailVerificationDialog extends DialogFragment {
    private DialogInterface.OnClickListener confirmListener;
    private static final String KEY_EMAIL = "email";
    private String email;

    /**
     * Chained setters configure a new instance before it is shown under a fixed tag.
     */
    public static void showDialog(FragmentManager fragmentManager,
                                    String email,
                                    DialogInterface.OnClickListener confirmListener) {
        new EmailVerificationDialog()
                .setConfirmListener(confirmListener)
                .setEmail(email)
                .show(fragmentManager, "EmailVerificationDialog");
    }

    public EmailVerificationDialog setEmail(String email) {
        this.email = email;
        return this;
    }

    public EmailVerificationDialog setConfirmListener(DialogInterface.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the email survives recreation; the listener lives only on this instance.
        outState.putString(KEY_EMAIL, email);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A value set through setEmail takes precedence over the saved one.
        if (email == null && savedInstanceState != null) {
            email = savedInstanceState.getString(KEY_EMAIL);
        }
        // Back only dismisses the dialog; the email is inserted into the message text.
        return DialogUtils.buildDialog(
                requireActivity(),
                R.drawable.ic_info,
                getString(R.string.email_verification_title),
                getString(R.string.email_verification_message, email),
                null,
                R.string.back,
                R.string.confirm,
                AlertDialog::dismiss,
                alertDialog -> {
                    // The caller's listener, if still set, runs before the dialog is dismissed,
                    // receiving the dialog and BUTTON_POSITIVE as the button.
                    if (confirmListener != null) {
                        confirmListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    alertDialog.dismiss();
                },
                null,
                true);
    }
}
