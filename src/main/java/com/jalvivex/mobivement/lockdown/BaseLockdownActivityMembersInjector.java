/*
 * Provides the static setter that puts a SwitchProtectionScheduler into a BaseLockdownActivity's
 * injected field; it can write that package-private field because it is in the same package.
 */
package com.jalvivex.mobivement.lockdown;

import app.util.SwitchProtectionScheduler;

import dagger.MembersInjector;

/**
 * A MembersInjector factory for {@link BaseLockdownActivity}.
 */
public abstract class BaseLockdownActivityMembersInjector implements MembersInjector {

    public BaseLockdownActivityMembersInjector() {
    }

    public static void injectSwitchProtectionHelper(BaseLockdownActivity activity, SwitchProtectionScheduler switchProtectionHelper) {
        activity.switchProtectionHelper = switchProtectionHelper;
    }
}
