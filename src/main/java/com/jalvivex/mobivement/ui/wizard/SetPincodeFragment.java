package com.jalvivex.mobivement.ui.wizard;

import lockscreen.DialogOptions;

import pinlock.PinLockFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

import app.passcode.PasscodeManager;

/**
 * Wizard step that sets a 4-digit PIN entered twice, or skips. The host activity must implement
 * SetPincodeListener, or attaching throws ClassCastException.
 */
public class SetPincodeFragment extends Fragment {
    public interface SetPincodeListener {
        void onSkipped();

        void onPincodeSet();
    }

    private SetPincodeListener listener;

    /**
     * Starts with an empty arguments bundle; no parameters are required.
     */
    public static SetPincodeFragment newInstance() {
        Bundle fragmentArguments = new Bundle();
        SetPincodeFragment fragment = new SetPincodeFragment();
        fragment.setArguments(fragmentArguments);
        return fragment;
    }

    public void onSkipClicked() {
        if (!isAdded()) {
            return;
        }
        listener.onSkipped();
    }

    /**
     * Guarded because calling back into the host only makes sense while attached.
     */
    public void notifyPincodeSet() {
        if (!isAdded()) {
            return;
        }
        listener.onPincodeSet();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        try {
            listener = (SetPincodeListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement SetPincodeListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wizard_set_pincode, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the PIN entry is created, because onCodeEncoded stores through the same
        // PasscodeManager instance.
        PasscodeManager.getInstance().prepare(getContext());

        Fragment pinLockFragment = createPincodeFragment();

        // Uses the child fragment manager, so the PIN entry lives and dies with this fragment.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.pincodeDialogContainer, pinLockFragment)
                .commit();

        Button doneButton = view.findViewById(R.id.doneButton);
        Button skipButton = view.findViewById(R.id.backButton);

        // Done stores nothing itself. It shows an info dialog and reaches notifyPincodeSet only
        // through that dialog's callback.
        doneButton.setOnClickListener(v -> DialogUtils.showDialog(
                requireActivity(),
                R.drawable.ic_thumbup_blue_24dp,
                R.string.mobiprotect_pin_info_dialog_header_text,
                getString(R.string.mobiprotect_pin_info_dialog_text),
                R.string.mobiprotect_pin_info_dialog_ok,
                R.string.mobiprotect_pin_info_dialog_cancel,
                null, this::notifyPincodeSet, null,
                true));

        skipButton.setOnClickListener(v -> onSkipClicked());
    }

    private Fragment createPincodeFragment() {
        PinLockFragment fragment = new PinLockFragment();

        DialogOptions.PasscodeConfigBuilder builder = new DialogOptions.PasscodeConfigBuilder(requireContext());

        // The code is 4 digits and must be entered twice to match. Fingerprint entry is off.
        builder
                .setMode(0)
                .setCodeLength(4)
                .setCodeConfirmation(true)
                .setFingerprintEnabled(false)
                .setTitle(getString(R.string.mobiprotect_set_pincode_prompt))
                .setRepeatTitle(getString(R.string.mobiprotect_pincode_repeat));

        fragment.setConfig(builder.build());

        fragment.setCodeListener(new PinLockFragment.PinEntryListener() {
            @Override
            public void onCodeEncoded(String code) {
                // The result of storing only decides which toast appears.
                if (PasscodeManager.getInstance().storePasscode(getContext(), code)) {
                    ToastUtils.makeToastFromResource(getContext(), R.string.mobiprotect_set_pincode_success, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeToastFromResource(getContext(), R.string.mobiprotect_set_pincode_error, Toast.LENGTH_SHORT).show();
                }
                notifyPincodeSet();
            }

            @Override
            public void onCodeMismatch() {
                // A mismatch only shows a toast and reports nothing to the listener.
                ToastUtils.makeToastFromResource(getContext(), R.string.mobiprotect_set_pincode_mismatch, Toast.LENGTH_SHORT).show();
            }
        });

        return fragment;
    }
}
