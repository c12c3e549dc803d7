/*
 * Shows a numeric keypad for either checking an existing PIN or creating a new one, with an
 * optional fingerprint shortcut. A DialogOptions config, applied once the view exists, decides the
 * mode, code length, prompts and error feedback. A completed code goes either to the view model's
 * PIN check, reported as verified or rejected, or through an optional two-entry confirmation to
 * PIN encoding, whose result goes to the code listener. The noPinSet, fingerprintEnabled and
 * hasFingerprintHardware flags plus the code length decide, in updateButtons, which buttons are
 * visible.
 */
package pinlock;

import lockscreen.Animations;
import lockscreen.DialogOptions;
import lockscreen.Layouts;
import lockscreen.Strings;
import lockscreen.ViewIds;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.beautycoder.pflockscreen.views.PFCodeView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import results.OperationResult;

import viewmodel.PinCodeViewModel;

public class PinLockFragment extends Fragment {

    private static final String TAG = "J0.d";

    /**
     * Pin code listener
     */
    public interface PinEntryListener {
        /**
         * Called when pin code is encoded.
         */
        void onCodeEncoded(String code);
        /**
         * Called when the confirmation entry of a new code differs from the first entry; the flow
         * then restarts from the first entry.
         */
        void onCodeMismatch();
    }

    /**
     * Pin lock listener
     */
    public interface PinLockListener {
        /**
         * Called when user press cancel button.
         */
        void onCancel();

        /**
         * Called when user use fingerprint and auth success.
         */
        void onFingerprintSuccess();

        /**
         * Called when user cancel the use of fingerprint.
         */
        void onFingerprintCancel();

        /**
         * Called when user enter code.
         */
        void onCodeVerified();

        /**
         * Called when user denied.
         */
        void onCodeRejected();
    }

    /**
     * Starts true and is replaced by the config value in applyConfig.
     */
    private boolean fingerprintEnabled = true;

    /**
     * Cached in onCreateView; updateButtons reads it to decide whether the fingerprint button may
     * appear.
     */
    private boolean hasFingerprintHardware = false;

    /**
     * True when the config mode is 0; completed codes are then treated as a new PIN instead of
     * being checked.
     */
    private boolean noPinSet = false;

    private View fingerprintButton;

    private View deleteButton;

    private TextView errorText;
    private TextView titleText;
    private PFCodeView codeView;

    /**
     * Latest completed code, kept for onCodeComplete after the delay.
     */
    private String enteredCode = "";
    /**
     * The first code is used when you create a pin code with two steps.
     */
    private String firstCode = "";
    private PinEntryListener codeListener;
    private PinLockListener lockListener;

    private DialogOptions config;

    /**
     * Key alias passed to the PIN check; it stays empty until setAlias is called.
     */
    private String keyAlias = "";

    private final PinCodeViewModel keyManager = new PinCodeViewModel();

    private View rootView;
    private View.OnClickListener titleClickListener = null;

    private final View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Only single-character labels count as key presses; input returns the new code
            // length, which drives button visibility.
            if (view instanceof TextView) {
                final String key = ((TextView) view).getText().toString();
                if (key.length() == 1) {
                    final int length = codeView.input(key);
                    updateButtons(length);
                }
            }
        }
    };

    private final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // With nothing entered, the delete button acts as cancel and the lock listener is told
            // instead of anything being deleted.
            if (codeView.getInputCodeLength() == 0) {
                if (lockListener != null) {
                    lockListener.onCancel();
                }
                return;
            }

            final int length = codeView.delete();
            updateButtons(length);
        }
    };

    private final View.OnLongClickListener deleteLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // A long press clears the whole code and resets the buttons as for empty input.
            codeView.clearCode();
            updateButtons(0);
            return true;
        }
    };

    private final View.OnClickListener fingerprintClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without hardware the tap is ignored; hardware without enrolled fingers offers the
            // security settings instead of a dialog.
            if (!hasFingerprintHardware(getActivity())) {
                return;
            }
            if (!isFingerprintEnrolled(getActivity())) {
                showSecuritySettingsDialog();
                return;
            }

            final FingerprintDialog dialog = new FingerprintDialog();
            dialog.show(getFragmentManager(), "FingerprintDialogFragment");

            // Fingerprint errors are reported as a fingerprint cancel; on success the lock
            // listener is notified first and the dialog is then dismissed.
            dialog.setListener(new FingerprintListener() {
                @Override
                public void onFingerprintError() {
                    if (lockListener != null) {
                        lockListener.onFingerprintCancel();
                    }
                }

                @Override
                public void onFingerprintAuthenticated() {
                    if (lockListener != null) {
                        lockListener.onFingerprintSuccess();
                    }
                    dialog.dismiss();
                }
            });
        }
    };

    private final PFCodeView.OnPFCodeListener pinCodeListener = new PFCodeView.OnPFCodeListener() {
        @Override
        public void onCodeCompleted(final String code) {
            if (noPinSet) {
                // No pin set yet: the entered code becomes the new one.
                enteredCode = code;
                // The code view is disabled for 500 ms and re-enabled just before onCodeComplete
                // runs on the main looper.
                codeView.setEnabled(false);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        codeView.setEnabled(true);
                        onCodeComplete();
                    }
                }, 500);
            } else {
                enteredCode = code;
                // The check is observed with this fragment as lifecycle owner, so results stop
                // arriving once the fragment's lifecycle is destroyed.
                keyManager.checkPin(getContext(), keyAlias, enteredCode).observe(PinLockFragment.this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        onResult((OperationResult) o);
                    }

                    public void onResult(OperationResult result) {
                        // A missing result, or one carrying an error, is dropped without any
                        // callback, feedback or clearing.
                        if (result == null || result.getError() != null) {
                            return;
                        }
                        // The result payload is a Boolean that says whether the check passed.
                        final boolean isEqual = (boolean) result.getResult();
                        if (lockListener != null) {
                            if (isEqual) {
                                lockListener.onCodeVerified();
                            } else {
                                lockListener.onCodeRejected();
                                // Vibration and shake run only for a rejection and only when a
                                // lock listener is set.
                                playFeedback();
                            }
                        }

                        if (!isEqual) {
                            // Clearing on error is optional per config, so a rejected code may
                            // stay in place.
                            if (config.isClearCodeOnError()) {
                                codeView.clearCode();
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onCodeNotCompleted(final String code) {
        }
    };

    /**
     * Apply config.
     *
     * @param config the current config
     */
    private void applyConfig(DialogOptions config) {
        // Before onCreateView there is no root view, so setConfig only stores the config and
        // onCreateView applies it later.
        if (rootView == null || config == null) {
            return;
        }
        errorText = rootView.findViewById(ViewIds.errorText);
        errorText.setText(config.getPrompt());

        if (TextUtils.isEmpty(config.getTitleText())) {
            // An empty title hides the title view; otherwise the view gets the text and the title
            // click handler.
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(config.getTitleText());
            titleText.setOnClickListener(titleClickListener);
        }

        fingerprintEnabled = config.isFingerprintEnabled();
        if (!fingerprintEnabled) {
            // Disabling fingerprint hides its button and shows delete; updateButtons may later
            // change the delete button's visibility again.
            fingerprintButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }

        noPinSet = (config.getMode() == 0);
        if (noPinSet) {
            // New-PIN mode hides the title and the fingerprint button, whatever the earlier
            // settings were.
            titleText.setVisibility(View.GONE);
            fingerprintButton.setVisibility(View.GONE);
        }

        // The config sets how many digits make a complete code.
        codeView.setCodeLength(config.getCodeLength());
    }

    public void setCodeListener(PinEntryListener listener) {
        this.codeListener = listener;
    }

    public void setConfig(DialogOptions config) {
        this.config = config;
        applyConfig(config);
    }

    public void setAlias(String alias) {
        this.keyAlias = alias;
    }

    public void setLockListener(PinLockListener lockListener) {
        this.lockListener = lockListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(Layouts.pinLockFragment, container, false);

        // After recreation, the config is restored from the saved state under the same key that
        // onSaveInstanceState writes.
        if(config == null) {
            config = (DialogOptions) savedInstanceState
                    .getSerializable("com.beautycoder.pflockscreen.instance_state_config");
        }

        fingerprintButton = contentView.findViewById(ViewIds.fingerprintButton);
        deleteButton = contentView.findViewById(ViewIds.deleteButton);
        titleText = contentView.findViewById(ViewIds.titleText);

        deleteButton.setOnClickListener(deleteClickListener);

        deleteButton.setOnLongClickListener(deleteLongClickListener);

        fingerprintButton.setOnClickListener(fingerprintClickListener);

        //Code View
        codeView = contentView.findViewById(ViewIds.codeView);
        // Keys are bound before the code listener is attached and before applyConfig, which needs
        // the code view.
        bindKeys(contentView);
        codeView.setListener(pinCodeListener);

        if (!fingerprintEnabled) {
            fingerprintButton.setVisibility(View.GONE);
        }
        hasFingerprintHardware = hasFingerprintHardware(getContext());
        // rootView must be set before applyConfig, or applyConfig returns early; updateButtons(0)
        // then runs with the final mode flags.
        rootView = contentView;
        applyConfig(config);
        updateButtons(0);
        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("com.beautycoder.pflockscreen.instance_state_config", config);
    }

    @Override
    public void onStart() {
        // Auto-show opens the fingerprint dialog only outside new-PIN mode, when the config allows
        // it and a finger is enrolled; config must be non-null here.
        if (!noPinSet && fingerprintEnabled && config.isAutoShowFingerprint()
                && hasFingerprintHardware(getActivity())
                && isFingerprintEnrolled(getActivity())) {
            fingerprintClickListener.onClick(fingerprintButton);
        }
        super.onStart();
    }

    /**
     * Resets the stored code and the view together so both agree on an empty input.
     */
    private void clearInput() {
        enteredCode = "";
        codeView.clearCode();
        updateButtons(0);
    }

    private void updateButtons(int length) {
        if (noPinSet) {
            // The user has not set pin code yet.
            if (length > 0) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
            return;
        }

        // Example: after 3 digits are typed, the fingerprint button hides and delete shows.
        // Deleting back to 0 hides delete and shows fingerprint again only if it is enabled and
        // hardware exists.
        if (length > 0) {
            fingerprintButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setEnabled(true);
        } else {
            if (fingerprintEnabled && hasFingerprintHardware) {
                fingerprintButton.setVisibility(View.VISIBLE);
            } else {
                fingerprintButton.setVisibility(View.GONE);
            }
            deleteButton.setVisibility(View.GONE);
        }
    }

    private void deleteKey() {
        keyManager.deleteKey().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onResult((OperationResult) o);
            }

            public void onResult(OperationResult result) {
                // Only a failed deletion is logged; success and a null result are ignored.
                if (result == null || result.getError() == null) {
                    return;
                }
                Log.d(TAG, "Can not delete the alias");
            }
        });
    }

    private void playFeedback() {
        // Vibrate on error.
        if (config.isErrorVibration()) {
            final Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // A 400 ms vibration runs when the config asks for it and a vibrator service
                // exists.
                vibrator.vibrate(400);
            }
        }

        // Start the shake animation.
        if (config.isErrorAnimation()) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), Animations.shake);
            codeView.startAnimation(animation);
        }
    }

    private void bindKeys(final View contentView) {
        // All ten digit buttons share one listener that reads the button label.
        contentView.findViewById(ViewIds.keyButton0).setOnClickListener(keyClickListener);
        contentView.findViewById(ViewIds.keyButton1).setOnClickListener(keyClickListener);
        contentView.findViewById(ViewIds.keyButton2).setOnClickListener(keyClickListener);
        contentView.findViewById(ViewIds.keyButton3).setOnClickListener(keyClickListener);
        contentView.findViewById(ViewIds.keyButton4).setOnClickListener(keyClickListener);
        contentView.findViewById(ViewIds.keyButton5).setOnClickListener(keyClickListener);
        contentView.findViewById(ViewIds.keyButton6).setOnClickListener(keyClickListener);
        contentView.findViewById(ViewIds.keyButton7).setOnClickListener(keyClickListener);
        contentView.findViewById(ViewIds.keyButton8).setOnClickListener(keyClickListener);
        contentView.findViewById(ViewIds.keyButton9).setOnClickListener(keyClickListener);
    }

    private boolean hasFingerprintHardware(final Context context) {
        return FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    private boolean isFingerprintEnrolled(final Context context) {
        return FingerprintManagerCompat.from(context).hasEnrolledFingerprints();
    }

    private void onCodeComplete() {
        // Trace with confirmation on: a first entry of 1234 is stored in firstCode and the confirm
        // prompt is shown. A second entry of 1235 reports a mismatch, restores the prompt and
        // starts over. A second 1234 falls through to encoding.
        if (config.isNewCodeValidation() && TextUtils.isEmpty(firstCode)) {
            firstCode = enteredCode;
            clearInput();
            errorText.setText(config.getConfirmPrompt());
            return;
        }

        if (config.isNewCodeValidation() &&
                !TextUtils.isEmpty(firstCode) && !enteredCode.equals(firstCode)) {
            // codeListener is called here without a null check, so it must be set whenever
            // confirmation is on.
            codeListener.onCodeMismatch();
            errorText.setText(config.getPrompt());
            firstCode = "";
            clearInput();
            return;
        }
        // Cleared before encoding so the next new-code flow starts with a first entry.
        firstCode = "";

        keyManager.encodePin(getContext(), enteredCode).observe(PinLockFragment.this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onResult((OperationResult) o);
            }

            public void onResult(OperationResult result) {
                if (result == null) {
                    return;
                }
                // If encoding fails, the key is deleted and the code listener is not called.
                if (result.getError() != null) {
                    Log.d(TAG,"Can not encode pin code");
                    deleteKey();
                } else {
                    final String code = (String) result.getResult();
                    if (codeListener != null) {
                        codeListener.onCodeEncoded(code);
                    }
                }
            }
        });
    }

    private void showSecuritySettingsDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(Strings.noFingerprintsTitle)
                .setMessage(Strings.noFingerprintsMessage)
                .setCancelable(true)
                .setNegativeButton(Strings.cancel, null)
                .setPositiveButton(Strings.openSettings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the system security settings so a fingerprint can be enrolled.
                        startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    }
                })
                .create()
                .show();
    }
}
