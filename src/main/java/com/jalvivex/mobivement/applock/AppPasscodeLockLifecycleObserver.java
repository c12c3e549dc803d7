package com.jalvivex.mobivement.applock;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalvivex.mobivement.ui.PasscodeActivity;

import applock.AppLockManager;

/**
 * Follows the whole app's lifecycle: the app is locked when it goes to the background, and the
 * passcode screen, which cannot be cancelled, is shown when it comes back while locked.
 */
public class AppPasscodeLockLifecycleObserver implements DefaultLifecycleObserver {

    private final Context context;
    private final AppLockManager appLockManager;

    public AppPasscodeLockLifecycleObserver(Context context, AppLockManager appLockManager) {
        this.context = context.getApplicationContext();
        this.appLockManager = appLockManager;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (appLockManager.isLocked()) {
            final Intent intent = PasscodeActivity.createIntent(context, false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        appLockManager.lock();
    }
}
