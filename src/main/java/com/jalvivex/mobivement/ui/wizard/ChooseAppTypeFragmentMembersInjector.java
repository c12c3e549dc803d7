package com.jalvivex.mobivement.ui.wizard;

import app.device.policy.TelephonyInfo;

import dagger.MembersInjector;

/**
 * Injection helper that writes the dependency straight into the fragment field, so that field must
 * stay non-private.
 */
public abstract class ChooseAppTypeFragmentMembersInjector implements MembersInjector<ChooseAppTypeFragment> {
  public static void injectTelephonyInfoManager(ChooseAppTypeFragment instance, TelephonyInfo telephonyInfoManager) {
    instance.telephonyInfoManager = telephonyInfoManager;
  }
}
