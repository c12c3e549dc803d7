/*
 * Dagger factory for LgDetector: get() pulls a logger and an AppSignatureProvider and calls the
 * module's provideSignatureVerifier, which builds the detector over the module's context. That
 * detector is one of providePlatform's inputs, so the platform code cannot be computed unless this
 * factory can supply it.
 */
package com.jalvivex.joint;

import app.device.policy.AppSignatureProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import galberia.LgDetector;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlatformDependentModule_ProvideSignatureVerifierFactory
    implements Factory<LgDetector> {
  private final PlatformDependentModule module;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Its value is passed as the module's appSignatureProvider argument.
   */
  private final Provider<AppSignatureProvider> signatureManagerProvider;

  public PlatformDependentModule_ProvideSignatureVerifierFactory(
      PlatformDependentModule module,
      Provider<AppLogger> loggerProvider,
      Provider<AppSignatureProvider> signatureManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.signatureManagerProvider = signatureManagerProvider;
  }

  /**
   * Builds a new detector on every call; any single-instance behaviour depends on the component
   * wrapping this factory.
   */
  @Override
  public LgDetector get() {
    return provideSignatureVerifier(module, loggerProvider.get(), signatureManagerProvider.get());
  }

  public static PlatformDependentModule_ProvideSignatureVerifierFactory create(
      PlatformDependentModule module,
      Provider<AppLogger> loggerProvider,
      Provider<AppSignatureProvider> signatureManagerProvider) {
    // Static construction entry point with the same argument order as the constructor.
    return new PlatformDependentModule_ProvideSignatureVerifierFactory(module, loggerProvider, signatureManagerProvider);
  }

  /** Proxies {@link PlatformDependentModule#provideSignatureVerifier(AppLogger, AppSignatureProvider)}. */
  public static LgDetector provideSignatureVerifier(
      PlatformDependentModule instance, AppLogger logger, AppSignatureProvider appSignatureProvider) {
    // Rejects a null detector with NullPointerException before platform detection can receive it.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSignatureVerifier(logger, appSignatureProvider));
  }
}
