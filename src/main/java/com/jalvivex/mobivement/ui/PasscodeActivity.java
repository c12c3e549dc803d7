/*
 * Puts a passcode check in front of the caller and reports the outcome as an activity result:
 * RESULT_OK with passcode_match set to true when a code or fingerprint is accepted, and
 * RESULT_CANCELED otherwise. On first creation, checkPasscode either shows a PIN fragment
 * configured from AppLockManager right away, or first resolves the stored passcode value
 * asynchronously, saves it and then shows the fragment. The allow_cancel extra, read once in
 * onCreate, decides whether back, up and the fragment's cancel may close the screen.
 */
package com.jalvivex.mobivement.ui;

import applock.AppLockManager;

import lockscreen.DialogOptions;

import resolver.PasscodeResolver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;

import javax.inject.Inject;

import pinlock.PinLockFragment;

public class PasscodeActivity extends BaseActivity implements EmptyCallback {

    @Inject
    AppLockManager appLockManager;

    /**
     * Defaults to true when the extra is missing. When false, back and the fragment's cancel do
     * nothing, so the screen ends on an accepted code or fingerprint, a failed lookup, or the
     * default up navigation.
     */
    private boolean allowCancel;

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    public void onBackPressed() {
        if (allowCancel) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492908);

        Intent intent = getIntent();
        allowCancel = intent.getBooleanExtra("allow_cancel", true);

        setupActionBar();

        // Runs only on first creation, so a recreated activity does not resolve the passcode again
        // or replace the fragment.
        if (savedInstanceState == null) {
            checkPasscode();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * When cancelling is allowed, up returns RESULT_CANCELED like back does; otherwise it falls
     * through to the default up navigation.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (allowCancel) {
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();
            return true;
        } else {
            return super.onSupportNavigateUp();
        }
    }

    private void finishCancelled() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(2131821538);
            if (allowCancel) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }
    }

    private void showPasscodeFragment(String alias) {
        replaceFragment(R.id.container, createPasscodeFragment(alias), PasscodeActivity.class.getName());
    }

    public static Intent createIntent(Context context) {
        return createIntent(context, true);
    }

    public static Intent createIntent(Context context, boolean allowCancel) {
        Intent intent = new Intent(context, PasscodeActivity.class);
        intent.putExtra("allow_cancel", allowCancel);
        return intent;
    }

    private Fragment createPasscodeFragment(String alias) {
        PinLockFragment fragment = new PinLockFragment();
        DialogOptions.PasscodeConfigBuilder builder = new DialogOptions.PasscodeConfigBuilder(this);
        // Sets up a four-character code with fingerprint enabled and the lock manager's key alias.
        // The alias argument is set on the fragment separately.
        builder.setMode(1)
            .setCodeLength(4)
            .setKeyAlias(appLockManager.getKeyAlias())
            .setFingerprintEnabled(true)
            .setTitle(getString(2131821539));
        fragment.setConfig(builder.build());
        fragment.setAlias(alias);
        fragment.setLockListener(new PinLockFragment.PinLockListener() {
            @Override
            public void onCancel() {
                // A cancel from the PIN screen is ignored when cancelling is not allowed, so the
                // screen stays up.
                if (allowCancel) {
                    finishCancelled();
                }
            }

            // A cancelled fingerprint and a rejected code only show a toast; the screen stays open
            // for another try.
            @Override
            public void onFingerprintCancel() {
                Toast.makeText(PasscodeActivity.this, 2131821537, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFingerprintSuccess() {
                onPasscodeMatched();
            }

            @Override
            public void onCodeVerified() {
                onPasscodeMatched();
            }

            @Override
            public void onCodeRejected() {
                Toast.makeText(PasscodeActivity.this, 2131821602, Toast.LENGTH_SHORT).show();
            }
        });
        return fragment;
    }

    /**
     * With a passcode already set, the fragment is shown directly. Otherwise a non-empty stored
     * value is resolved through PasscodeResolver. A non-null result with no error and a non-empty
     * value is saved and then shown. An empty stored value or a failed resolve finishes with
     * RESULT_CANCELED.
     */
    private void checkPasscode() {
        if (appLockManager.hasPasscode()) {
            showPasscodeFragment(appLockManager.getStoredAlias());
        } else {
            String encryptedParentPassword = appLockManager.getPasscode();
            if (!TextUtils.isEmpty(encryptedParentPassword)) {
                PasscodeResolver.getInstance().getResolver().resolve(this, encryptedParentPassword,
                    (p) -> {
                        if (p != null && p.getError() == null && !TextUtils.isEmpty((p.getValue()))) {
                            appLockManager.savePasscode(p.getValue());
                            showPasscodeFragment(appLockManager.getStoredAlias());
                        } else {
                            finishCancelled();
                        }
                    });
            } else {
                finishCancelled();
            }
        }
    }

    /**
     * markUnlocked is called and the result is set before finish, so the caller receives
     * passcode_match together with RESULT_OK.
     */
    private void onPasscodeMatched() {
        Intent intent = new Intent();
        intent.putExtra("passcode_match", true);
        setResult(RESULT_OK, intent);
        appLockManager.markUnlocked();
        finish();
    }


}
