package com.jalvivex.mobivement.ui.childmanagement.textoptions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

/**
 * A dialog that asks for one phone number and passes it on only after it passes validation.
 */
public class PhoneNumberInputDialog {

    private final androidx.appcompat.app.AlertDialog dialog;
    private final TextInputLayout inputLayout;
    private TextInputEditText inputField;
    private final Activity activity;

    protected PhoneNumberInputDialog(Activity activity, OnPhoneNumberEnteredListener listener) {
        this.activity = activity;
        final PhoneNumberInputDialog self = this;

        LayoutInflater inflater = activity.getLayoutInflater();

        // The view is inflated without a parent because the dialog provides its container.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.v_phone_number, null, false);

        inputLayout = view.findViewById(R.id.layout);
        inputField = view.findViewById(R.id.input);

        inputLayout.setHint(R.string.hint_phone_number);
        inputField.setInputType(InputType.TYPE_CLASS_PHONE);

        dialog = DialogUtils.buildDialog(activity,
                R.drawable.content_new,
                activity.getText(R.string.message_enter_number),
                "",
                view,
                // buildDialog runs the first listener for the first label: Cancel closes, Add adds
                R.string.button_cancel,
                R.string.button_add,
                dialogInterface -> dialogInterface.dismiss(),
                dialogInterface -> {

                    // This callback does not dismiss when validation fails, so the dialog stays
                    // open and shows the error.
                    Editable text = self.inputField.getText();

                    if (!validatePhone(text )) {
                        return;
                    }

                    if (listener != null) {
                        // The text is passed on as entered, with spacing and punctuation
                        // unchanged.
                        listener.onPhoneNumberEntered(text.toString());
                        dialogInterface.dismiss();
                    }
                },
                null,
                true
        );
    }

    /**
     * The empty check runs first so that an empty field shows its own message rather than the
     * invalid-number one. Success clears any earlier error.
     */
    private boolean validatePhone(Editable text) {
        if (TextUtils.isEmpty(text)) {
            inputLayout.setError(dialog.getContext().getString(R.string.message_empty_phone_number));
            return false;
        }

        if (!Patterns.PHONE.matcher(text).matches()) {
            inputLayout.setError(dialog.getContext().getString(R.string.message_invalid_phone_number));
            return false;
        }

        inputLayout.setError(null);
        return true;
    }

    public void show() {
        DialogUtils.showDialogSafely(dialog, activity);
    }

    public interface OnPhoneNumberEnteredListener {
        void onPhoneNumberEntered(String phoneNumber);
    }
}
