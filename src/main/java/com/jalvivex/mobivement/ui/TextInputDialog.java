/*
 * Password-style dialog that asks for the parent PIN and runs a caller-supplied action only when
 * the PIN is accepted. The constructor inflates the input field, limits and masks it, builds a
 * GroupAdminChecker from the global app context and wires the confirm callback to onConfirm.
 * onConfirm checks the entered text; on success it runs the positive listener and closes the
 * dialog, and on failure it shows an error and clears the field. Callers set the listener and the
 * cancel options before calling show2.
 */
package com.jalvivex.mobivement.ui;

import app.util.GroupAdminChecker;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementContext;

import app.settings.EditableSettingsStorage;

/**
 * One instance wraps one AlertDialog; the input field and the validator live as long as the dialog
 * does.
 */
public class TextInputDialog {
    private final Activity activity;
    private final AlertDialog dialog;
    private final TextInputLayout inputLayout;
    private final TextInputEditText inputEditText;
    private final GroupAdminChecker validator;
    private final EditableSettingsStorage settings;

    /**
     * Maximum number of characters the PIN field accepts.
     */
    private static final Integer MAX_LENGTH = 100;

    /**
     * May stay null; confirming then just closes the dialog after a correct PIN.
     */
    private DialogInterface.OnClickListener positiveClickListener;

    public TextInputDialog(Activity activity, String message) {
        this.activity = activity;
        MobivementContext context = MobivementApplication.getMobivementContext();

        View dialogContent = activity.getLayoutInflater().inflate(R.layout.input_field_dialog, null, false);
        inputLayout = dialogContent.findViewById(R.id.text_input_layout);
        inputEditText = dialogContent.findViewById(R.id.text_input_edit_text);

        // Long-click and selection are disabled so the masked PIN cannot be copied from the field.
        inputLayout.setHint(R.string.parent_pin_hint);
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        inputEditText.setLongClickable(false);
        inputEditText.setTextIsSelectable(false);
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});

        settings = context.getSettings();
        // The validator is built here from the app's settings, events manager and logger taken
        // from the global context.
        validator = new GroupAdminChecker(settings, context.getEventsManager(), context.getLogger());

        // One button callback only dismisses; the other runs onConfirm, which closes the dialog
        // only after a correct PIN.
        dialog = DialogUtils.buildDialog(
                activity,
                R.drawable.ic_parent_mode,
                activity.getString(context.getAppName()),
                message,
                dialogContent,
                R.string.label_set,
                R.string.label_reset,
                AlertDialog::dismiss,
                d -> {
                    onConfirm();
                },
                null,
                true);
    }

    /**
     * The listener receives the wrapped dialog and BUTTON_POSITIVE, as if a standard positive
     * button had been pressed.
     */
    private void invokePositiveListener() {
        if (positiveClickListener != null) {
            positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

    private void onConfirm() {
        Editable editable = inputEditText.getText();
        // A null Editable is treated as an empty string, so the checker always receives a non-null
        // value.
        String text = editable == null ? "" : editable.toString();

        // The listener runs before dismiss, so the action happens while the dialog is still
        // showing.
        if (validator.checkGroupAdministrator(text)) {
            invokePositiveListener();
            dialog.dismiss();
        }
        else {
            // On a wrong PIN the user gets both a toast and an inline error, the field is cleared,
            // and the dialog stays open for another try.
            ToastUtils.makeToastFromResource(dialog.getContext(), R.string.parent_pin_not_set, Toast.LENGTH_LONG).show();
            inputEditText.setText("");
            inputLayout.setError(dialog.getContext().getString(R.string.parent_pin_not_set));
        }
    }

    public void setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
    }

    public void setCanceledOnTouchOutside(boolean touchOutside) {
        dialog.setCanceledOnTouchOutside(touchOutside);
    }

    /**
     * Must be set before the user confirms; a listener set later is not used for an earlier
     * confirm.
     */
    public void setPositiveClickListener(DialogInterface.OnClickListener listener) {
        positiveClickListener = listener;
    }

    /**
     * Display goes through DialogUtils.showDialogSafely together with the activity rather than
     * calling dialog.show directly.
     */
    public void show2() {
        DialogUtils.showDialogSafely(dialog, activity);
    }
}
