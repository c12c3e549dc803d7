/*
 * Screen that either creates a passcode or, when one already exists, verifies it and then removes
 * it. onCreate picks the mode from PasscodeManager.isPasscodeSet and puts a PinLockFragment into
 * the frame. Each fragment's listener does the work and finishes the activity, except a mismatch
 * while creating, which only shows a toast so the user can retry.
 */
package com.jalvivex.mobivement.ui;

import app.passcode.PasscodeManager;
import pinlock.PinLockFragment;
import lockscreen.DialogOptions;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;

public class PincodeActivity extends BaseActivity implements EmptyCallback{
    /**
     * Tag that lets onCreate find a pin fragment that is already attached.
     */
    private static final String PINCODE_FRAGMENT_TAG = "com.nationaledtech.Boomerang.PINCODE_FRAGMENT_TAG";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiple_fragments);
        Toolbar toolbar = findViewById(R.id.settings_toolbar_t);
        toolbar.setTitle(R.string.password);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        // Only a fresh start adds a fragment; after recreation the fragment manager restores the
        // existing one, and the tag check below also stops a second fragment from stacking on the
        // first.
        if(savedInstanceState == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();

            if(fragmentManager.findFragmentByTag(PINCODE_FRAGMENT_TAG) != null) {
                return;
            }

            if (PasscodeManager.getInstance().isPasscodeSet(this)) {
                replaceFragment(R.id.frame, buildVerifyPasscodeFragment(), PINCODE_FRAGMENT_TAG);
            } else {
                replaceFragment(R.id.frame, buildCreatePasscodeFragment(), PINCODE_FRAGMENT_TAG);
            }
        }
    }

    /**
     * Verification fragment bound to the alias that PasscodeManager stores for this context;
     * fingerprint is disabled in its config, yet the fingerprint callbacks still route to the
     * code-verified and code-rejected paths.
     */
    private Fragment buildVerifyPasscodeFragment() {
        PinLockFragment fragment = new PinLockFragment();

        final DialogOptions.PasscodeConfigBuilder builder = new DialogOptions.PasscodeConfigBuilder(this);
        // mode 1 checks the existing code
        builder.setMode(1)
                .setFingerprintEnabled(false)
                .setTitle(getString(R.string.enter_passcode));

        fragment.setConfig(builder.build());
        fragment.setAlias(PasscodeManager.getInstance().getAlias(this));
        fragment.setLockListener(new PinLockFragment.PinLockListener() {
            @Override
            public void onCodeRejected() {
                // Rejection ends the flow: a toast, then the activity closes without changing the
                // passcode.
                ToastUtils.makeToastFromResource(PincodeActivity.this, R.string.passcode_cant_be_verified, Toast.LENGTH_SHORT).show();

                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onFingerprintSuccess() {
                onCodeVerified();
            }

            @Override
            public void onFingerprintCancel() {
                onCodeRejected();
            }

            @Override
            public void onCodeVerified() {
                final PasscodeManager sPasscodeManager = PasscodeManager.getInstance();

                // A verified code deletes the stored passcode, so passing this screen with the
                // right code turns the passcode off.
                sPasscodeManager.removePasscode(PincodeActivity.this);

                finish();
            }
        });

        return fragment;
    }

    /**
     * Creation fragment asking for a four-digit code twice, with separate titles for the first and
     * the repeated entry.
     */
    private Fragment buildCreatePasscodeFragment() {
        PinLockFragment fragment = new PinLockFragment();

        final DialogOptions.PasscodeConfigBuilder builder = new DialogOptions.PasscodeConfigBuilder(this);
        // mode 0 creates a new code
        builder.setMode(0)
                .setCodeLength(4)
                .setCodeConfirmation(true)
                .setFingerprintEnabled(false)
                .setTitle(getString(R.string.type_in_new_code))
                .setRepeatTitle(getString(R.string.re_enter_new_code));

        fragment.setConfig(builder.build());
        fragment.setCodeListener(new PinLockFragment.PinEntryListener() {
            @Override
            public void onCodeMismatch() {
                // The activity stays open after a mismatch so the code can be entered again.
                ToastUtils.makeToastFromResource(PincodeActivity.this, R.string.passcode_cant_be_verified, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCodeEncoded(String code) {
                // The boolean from savePasscode decides which toast appears; the screen closes
                // either way.
                if (PasscodeManager.getInstance().savePasscode(PincodeActivity.this, code)) {
                    ToastUtils.makeToastFromResource(PincodeActivity.this, R.string.passcode_added, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeToastFromResource(PincodeActivity.this, R.string.passcode_cant_be_added, Toast.LENGTH_SHORT).show();
                }

                finish();
            }
        });

        return fragment;
    }

    /**
     * Nothing is injected; PasscodeManager is reached through its singleton.
     */
    @Override
    public void injectComponent(MobivementComponent component) { }
}
