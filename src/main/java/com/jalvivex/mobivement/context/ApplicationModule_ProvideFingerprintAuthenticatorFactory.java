/*
 * Supplies the FingerprintAuthenticator binding by calling
 * ApplicationModule.provideFingerprintAuthenticator(), which takes no dependencies, so get() needs
 * only the stored module. The singleton scope is only recorded as metadata: this class keeps no
 * instance, so every get() call reaches the module method again.
 */
package com.jalvivex.mobivement.context;

import fingerprint.FingerprintAuthenticator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideFingerprintAuthenticatorFactory implements Factory<FingerprintAuthenticator> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFingerprintAuthenticatorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FingerprintAuthenticator get() {
    return provideFingerprintAuthenticator(module);
  }

  public static ApplicationModule_ProvideFingerprintAuthenticatorFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideFingerprintAuthenticatorFactory(module);
  }

  public static FingerprintAuthenticator provideFingerprintAuthenticator(
      ApplicationModule instance) {
    // Throws NullPointerException rather than returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideFingerprintAuthenticator());
  }
}
