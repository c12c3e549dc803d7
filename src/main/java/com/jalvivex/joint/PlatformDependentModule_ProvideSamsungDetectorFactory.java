package com.jalvivex.joint;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import platform.detect.SamsungDetector;

import app.core2.AppLogger;

/**
 * Builds the SamsungDetector from the logger alone. The platform factory takes this detector as
 * input, so changes here reach the platform value too.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlatformDependentModule_ProvideSamsungDetectorFactory implements Factory<SamsungDetector> {
  private final PlatformDependentModule module;

  private final Provider<AppLogger> loggerProvider;

  public PlatformDependentModule_ProvideSamsungDetectorFactory(PlatformDependentModule module,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SamsungDetector get() {
    return provideSamsungDetector(module, loggerProvider.get());
  }

  public static PlatformDependentModule_ProvideSamsungDetectorFactory create(
      PlatformDependentModule module, Provider<AppLogger> loggerProvider) {
    return new PlatformDependentModule_ProvideSamsungDetectorFactory(module, loggerProvider);
  }

  public static SamsungDetector provideSamsungDetector(PlatformDependentModule instance,
      AppLogger logger) {
    // A null from the module fails here with NullPointerException rather than later at a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideSamsungDetector(logger));
  }
}
