package com.jalvivex.mobivement.context;

import com.jalvivex.mobivement.referral.ReferralManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Has no dependencies, so the module alone builds the ReferralManager, and each get() calls it
 * again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideReferralManagerFactory implements Factory<ReferralManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideReferralManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ReferralManager get() {
    return provideReferral(module);
  }

  public static ApplicationModule_ProvideReferralManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideReferralManagerFactory(module);
  }

  public static ReferralManager provideReferral(ApplicationModule instance) {
    // The module's provideReferralManager is exposed as provideReferral. A null return throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideReferralManager());
  }
}
