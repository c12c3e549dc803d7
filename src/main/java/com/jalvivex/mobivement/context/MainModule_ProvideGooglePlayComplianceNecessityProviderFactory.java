/*
 * Supplies the ComplianceProvider that MainModule.provideGooglePlayComplianceNecessityProvider
 * returns, with no dependencies of its own. get forwards the bound module to the static helper,
 * which throws if the module returns null.
 */
package com.jalvivex.mobivement.context;

import app.remote.ComplianceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideGooglePlayComplianceNecessityProviderFactory implements Factory<ComplianceProvider> {
  private final MainModule module;

  public MainModule_ProvideGooglePlayComplianceNecessityProviderFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public ComplianceProvider get() {
    return provideGooglePlayComplianceNecessityProvider(module);
  }

  public static MainModule_ProvideGooglePlayComplianceNecessityProviderFactory create(
      MainModule module) {
    return new MainModule_ProvideGooglePlayComplianceNecessityProviderFactory(module);
  }

  /**
   * Static so the same null-checked call is available without a factory instance. Each invocation
   * asks the module again rather than reusing an earlier provider.
   */
  public static ComplianceProvider provideGooglePlayComplianceNecessityProvider(
      MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGooglePlayComplianceNecessityProvider());
  }
}
