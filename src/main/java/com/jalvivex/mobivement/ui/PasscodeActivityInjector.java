/*
 * Static setter the injection framework uses to write an AppLockManager into a PasscodeActivity's
 * field.
 */
package com.jalvivex.mobivement.ui;

import applock.AppLockManager;

import dagger.MembersInjector;

public abstract class PasscodeActivityInjector implements MembersInjector<PasscodeActivity> {
    public static void injectAppLockManager(PasscodeActivity instance, AppLockManager appLockManager) {
        instance.appLockManager = appLockManager;
    }
}
