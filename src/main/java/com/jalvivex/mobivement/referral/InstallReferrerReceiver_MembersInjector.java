/*
 * Assigns the receiver's logger and ReferralManager fields directly, which works because those
 * fields are package-private and this class shares their package.
 */
package com.jalvivex.mobivement.referral;

import dagger.MembersInjector;

import app.core2.AppLogger;

public abstract class InstallReferrerReceiver_MembersInjector implements MembersInjector<InstallReferrerReceiver> {
  public static void injectLogger(InstallReferrerReceiver instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectReferralManager(InstallReferrerReceiver instance,
      ReferralManager referralManager) {
    instance.referralManager = referralManager;
  }
}
