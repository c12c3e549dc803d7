package com.jalvivex.mobivement.ui.createpasscode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;

import javax.inject.Inject;

import lockscreen.DialogOptions;
import pinlock.PinLockFragment;

/**
 * Lets the parent choose the app lock passcode: four digits, entered twice.
 */
public class CreatePasscodeActivity extends BaseActivity {

    private static final String PASSCODE_FRAGMENT_TAG = CreatePasscodeActivity.class.getName() + ".PASSCODE_FRAGMENT";

    @Inject
    CreatePasscodeHandler.ViewModelFactory viewModelFactory;

    private CreatePasscodeHandler handler;

    public static Intent createIntent(Context context) {
        return new Intent(context, CreatePasscodeActivity.class);
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiple_fragments);

        Toolbar toolbar = findViewById(R.id.settings_toolbar_t);
        toolbar.setTitle(R.string.create_passcode_title);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        handler = new ViewModelProvider(this, viewModelFactory).get(CreatePasscodeHandler.class);
        handler.getPasscodeSaved().observe(this, saved -> {
            if (Boolean.TRUE.equals(saved)) {
                ToastUtils.makeToastFromResource(this, R.string.create_passcode_saved, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        });

        if (savedInstanceState == null) {
            replaceFragment(R.id.frame, createPasscodeFragment(), PASSCODE_FRAGMENT_TAG);
        } else {
            final Fragment fragment = getSupportFragmentManager().findFragmentByTag(PASSCODE_FRAGMENT_TAG);
            if (fragment instanceof PinLockFragment) {
                ((PinLockFragment) fragment).setCodeListener(createCodeListener());
            }
        }
    }

    private Fragment createPasscodeFragment() {
        final PinLockFragment fragment = new PinLockFragment();
        final DialogOptions.PasscodeConfigBuilder builder = new DialogOptions.PasscodeConfigBuilder(this);
        builder.setMode(0)
                .setCodeLength(4)
                .setCodeConfirmation(true)
                .setFingerprintEnabled(false)
                .setKeyAlias(handler.getKeyAlias())
                .setTitle(getString(R.string.create_passcode_prompt))
                .setRepeatTitle(getString(R.string.create_passcode_repeat));
        fragment.setConfig(builder.build());
        fragment.setCodeListener(createCodeListener());
        return fragment;
    }

    private PinLockFragment.PinEntryListener createCodeListener() {
        return new PinLockFragment.PinEntryListener() {
            @Override
            public void onCodeEncoded(String code) {
                handler.onPasscodeCreated(code);
            }

            @Override
            public void onCodeMismatch() {
                ToastUtils.makeToastFromResource(CreatePasscodeActivity.this, R.string.create_passcode_mismatch, Toast.LENGTH_SHORT).show();
            }
        };
    }
}
