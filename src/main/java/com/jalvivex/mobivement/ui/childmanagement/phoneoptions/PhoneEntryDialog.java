/*
 * Shows a dialog with name and number fields and passes both strings to a listener once they pass
 * validation. On failure the OK handler returns before dismissing, so the dialog stays open with
 * an error on the offending field. A valid entry reaches the listener, if one was given, and then
 * the dialog is dismissed.
 */
package com.jalvivex.mobivement.ui.childmanagement.phoneoptions;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

public class PhoneEntryDialog {
    private final AlertDialog dialog;

    private final TextInputLayout nameLayout;
    private final TextInputLayout numberLayout;

    private final Activity activity;

    protected PhoneEntryDialog(Activity activity, PhoneEntryDialog.OnPhoneEnteredListener okCallback) {
        this.activity = activity;
        // Inflated with a null parent because the view is handed to the dialog as its content.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_phone_entry, null, false);
        nameLayout = view.findViewById(R.id.input_name);
        numberLayout = view.findViewById(R.id.input_number);

        dialog = DialogUtils.buildDialog(
                activity,
                R.drawable.ic_phone_entry,
                activity.getText(R.string.title_manual_entry),
                "",
                view,
                // buildDialog runs the first listener for the first label: Cancel closes, OK adds
                R.string.dialog_button_cancel,
                R.string.dialog_button_ok,
                (dialog) -> {
                    dialog.dismiss();
                },
                (dialog1) -> {
                    Editable phoneName = nameLayout.getEditText().getText();
                    Editable phoneNumber = numberLayout.getEditText().getText();

                    if (!validate(phoneName, phoneNumber)) {
                        return;
                    }

                    if (okCallback != null) {
                        okCallback.onPhoneEntered(
                                phoneName.toString(),
                                phoneNumber.toString());
                    }
                    dialog1.dismiss();
                },
                null,
                true
        );

    }

    /**
     * Clears both errors first so a corrected field loses its old message, then stops at the first
     * failure in this order: empty name, empty number, number not matching Patterns.PHONE. For
     * example, a filled name with the number "abc" sets only the invalid-number error.
     */
    private boolean validate(Editable phoneName, Editable phoneNumber) {
        nameLayout.setError(null);
        numberLayout.setError(null);

        if (TextUtils.isEmpty(phoneName)) {
            nameLayout.setError(activity.getString(R.string.required_field));
            return false;
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            numberLayout.setError(activity.getString(R.string.required_field));
            return false;
        }

        if (!Patterns.PHONE.matcher(phoneNumber).matches()) {
            numberLayout.setError(activity.getString(R.string.invalid_phone_number));
            return false;
        }

        return true;
    }

    public void show() {
        DialogUtils.showDialogSafely(dialog, activity);
    }

    public interface OnPhoneEnteredListener {
        void onPhoneEntered(String name, String phone);
    }
}
