/*
 * Dialog that asks for a new name for the device passed in its arguments and hands the trimmed,
 * normalized name to the parent fragment when that fragment implements Callback. The rename button
 * is enabled only while the normalized input is non-empty, and it is re-checked after each edit
 * and when the dialog starts and resumes. On submit, both buttons are disabled and a progress bar
 * is shown; nothing in this class re-enables them.
 */
package com.jalvivex.mobivement.ui.childdevices;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;

import com.google.android.material.button.MaterialButton;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

import text.TextNormalizer;

public class DeviceNameDialog extends DialogFragment {
    private DeviceModel device;
    private EditText nameInput;
    private ProgressBar progressBar;

    /**
     * Returns null when the dialog has no parent fragment or the parent does not implement
     * Callback; submit then just dismisses.
     */
    private Callback getCallback() {
        Fragment parent = getParentFragment();
        return parent instanceof Callback ? (Callback) parent : null;
    }

    /**
     * Returns an empty string before the input view exists; text is trimmed first and then
     * normalized, so a name of only spaces counts as empty.
     */
    private String getEnteredName() {
        if (nameInput == null || nameInput.getText() == null) {
            return "";
        }
        return TextNormalizer.normalize(nameInput.getText().toString().trim());
    }

    /**
     * The device travels as a Parcelable under "target_device", so the arguments still hold it
     * when the fragment is recreated.
     */
    public static DeviceNameDialog newInstance(DeviceModel device) {
        DeviceNameDialog dialog = new DeviceNameDialog();
        Bundle args = new Bundle();
        args.putParcelable("target_device", device);
        dialog.setArguments(args);
        return dialog;
    }

    private void submit() {
        Callback callback = getCallback();
        String normalizedName = getEnteredName();
        // With no callback or an empty name the dialog closes without renaming;
        // dismissAllowingStateLoss avoids the exception dismiss throws after state has been saved.
        if (callback == null || TextUtils.isEmpty(normalizedName)) {
            dismissAllowingStateLoss();
            return;
        }

        // Cancel is disabled too, so the dialog cannot be closed from its buttons while the rename
        // is pending.
        setButtonsEnabled(false, false);
        progressBar.setVisibility(View.VISIBLE);
        callback.onDeviceRenamed(device, normalizedName);
    }

    private void setButtonsEnabled(boolean positiveEnabled, boolean negativeEnabled) {
        AlertDialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // Buttons are looked up by id in the dialog's views and skipped if not found, which makes
        // calls made before the dialog is shown harmless.
        MaterialButton positiveButton = dialog.findViewById(R.id.dialog_btn_positive);
        MaterialButton negativeButton = dialog.findViewById(R.id.dialog_btn_negative);
        if (positiveButton != null) {
            positiveButton.setEnabled(positiveEnabled);
        }
        if (negativeButton != null) {
            negativeButton.setEnabled(negativeEnabled);
        }
    }

    @Override
    public AlertDialog getDialog() {
        return (AlertDialog) super.getDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast if the fragment was created without arguments or without a device, since the
        // dialog title and the callback both need it.
        Preconditions.checkNotNull(getArguments());
        device = (DeviceModel) getArguments().getParcelable("target_device");
        Preconditions.checkNotNull(device);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_device_name, null);

        // The title shows the current device title, and the positive and negative actions go to
        // submit and dismiss.
        AlertDialog dialog = DialogUtils.buildDialog(requireActivity(),
                R.drawable.childdevices_details_title,
                getString(R.string.txt_rename_question, device.getTitle()),
                "",
                view,
                R.string.rename,
                R.string.cancel,
                shownDialog -> submit(),
                shownDialog -> dismiss(),
                null,
                false);

        nameInput = view.findViewById(R.id.name);
        progressBar = view.findViewById(R.id.progress);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setButtonsEnabled(!TextUtils.isEmpty(getEnteredName()), true);
            }
        });
        // Focus starts in the name field so typing can begin at once.
        nameInput.requestFocus();

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Button state is set again on resume; setButtonsEnabled returns early when getDialog is
        // null.
        setButtonsEnabled(!TextUtils.isEmpty(getEnteredName()), true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // DialogFragment shows its dialog in onStart, so after super.onStart the buttons can be
        // found and set from the current text.
        setButtonsEnabled(!TextUtils.isEmpty(getEnteredName()), true);
    }

    /**
     * Implemented by the parent fragment, which receives the device and the normalized non-empty
     * name.
     */
    public interface Callback {
        void onDeviceRenamed(DeviceModel device, String newName);
    }
}
