/*
 * Provides a PreventRemovalAvailabilityProvider by passing a ComplianceProvider to
 * MainModule.providePreventRemovalAvailabilityProvider. get() resolves that one dependency on each
 * call and delegates to the static helper. The helper rejects a null module result with a
 * NullPointerException.
 */
package com.jalvivex.mobivement.context;

import app.remote.ComplianceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import device.admin.PreventRemovalAvailabilityProvider;

import javax.inject.Provider;

/**
 * Singleton is declared only as metadata. No instance is cached here, so each get() calls the
 * module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvidePreventRemovalAvailabilityProviderFactory implements Factory<PreventRemovalAvailabilityProvider> {
  private final MainModule module;

  /**
   * This field is typed ComplianceProvider and is the sole dependency, handed to the module as its
   * only argument.
   */
  private final Provider<ComplianceProvider> googlePlayComplianceNecessityProvider;

  public MainModule_ProvidePreventRemovalAvailabilityProviderFactory(MainModule module,
      Provider<ComplianceProvider> googlePlayComplianceNecessityProvider) {
    this.module = module;
    this.googlePlayComplianceNecessityProvider = googlePlayComplianceNecessityProvider;
  }

  @Override
  public PreventRemovalAvailabilityProvider get() {
    return providePreventRemovalAvailabilityProvider(module, googlePlayComplianceNecessityProvider.get());
  }

  public static MainModule_ProvidePreventRemovalAvailabilityProviderFactory create(
      MainModule module,
      Provider<ComplianceProvider> googlePlayComplianceNecessityProvider) {
    return new MainModule_ProvidePreventRemovalAvailabilityProviderFactory(module, googlePlayComplianceNecessityProvider);
  }

  /**
   * The helper is static, so code that holds a ComplianceProvider can get the result without this
   * factory.
   */
  public static PreventRemovalAvailabilityProvider providePreventRemovalAvailabilityProvider(
      MainModule instance, ComplianceProvider googlePlayComplianceNecessity) {
    return Preconditions.checkNotNullFromProvides(instance.providePreventRemovalAvailabilityProvider(googlePlayComplianceNecessity));
  }
}
