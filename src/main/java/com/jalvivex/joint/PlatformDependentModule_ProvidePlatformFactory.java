package com.jalvivex.joint;

import app.device.policy.AppSignatureProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import galberia.LgDetector;
import platform.detect.SamsungDetector;

import app.core2.AppLogger;

/**
 * Scope and qualifier metadata only describe the binding. get() calls the module on every
 * invocation, so any single-instance caching has to come from the component that wraps this
 * factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlatformDependentModule_ProvidePlatformFactory implements Factory<Integer> {
  private final PlatformDependentModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<SamsungDetector> samsungDetectorProvider;

  private final Provider<AppSignatureProvider> signatureManagerProvider;

  private final Provider<LgDetector> lgDetectorProvider;

  public PlatformDependentModule_ProvidePlatformFactory(PlatformDependentModule module,
      Provider<AppLogger> loggerProvider, Provider<SamsungDetector> samsungDetectorProvider,
      Provider<AppSignatureProvider> signatureManagerProvider,
      Provider<LgDetector> lgDetectorProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.samsungDetectorProvider = samsungDetectorProvider;
    this.signatureManagerProvider = signatureManagerProvider;
    this.lgDetectorProvider = lgDetectorProvider;
  }

  @Override
  public Integer get() {
    // Providers are resolved left to right, in the same order as the module method's parameters.
    // The int result is autoboxed to Integer.
    return providePlatform(module, loggerProvider.get(), samsungDetectorProvider.get(), signatureManagerProvider.get(), lgDetectorProvider.get());
  }

  public static PlatformDependentModule_ProvidePlatformFactory create(PlatformDependentModule module,
      Provider<AppLogger> loggerProvider, Provider<SamsungDetector> samsungDetectorProvider,
      Provider<AppSignatureProvider> signatureManagerProvider,
      Provider<LgDetector> lgDetectorProvider) {
    return new PlatformDependentModule_ProvidePlatformFactory(module, loggerProvider, samsungDetectorProvider, signatureManagerProvider, lgDetectorProvider);
  }

  public static int providePlatform(PlatformDependentModule instance, AppLogger logger,
      SamsungDetector samsungDetector, AppSignatureProvider signatureManager,
      LgDetector lgDetector) {
    // There is no null check here, unlike the sibling factories, because an int return can never
    // be null.
    return instance.providePlatform(logger, samsungDetector, signatureManager, lgDetector);
  }
}
