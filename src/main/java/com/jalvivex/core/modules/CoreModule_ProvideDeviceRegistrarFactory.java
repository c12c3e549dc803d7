package com.jalvivex.core.modules;

import app.device.policy.AppSignatureProvider;

import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

/**
 * Binds AppSignatureProvider from the PackageManager and a logger.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideDeviceRegistrarFactory implements Factory<AppSignatureProvider> {
  private final CoreModule module;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideDeviceRegistrarFactory(CoreModule module,
      Provider<PackageManager> packageManagerProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.packageManagerProvider = packageManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AppSignatureProvider get() {
    // The PackageManager is resolved first, then the logger, in the same order the module method
    // takes them.
    return provideDeviceRegistrar(module, packageManagerProvider.get(), loggerProvider.get());
  }

  public static CoreModule_ProvideDeviceRegistrarFactory create(CoreModule module,
      Provider<PackageManager> packageManagerProvider, Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideDeviceRegistrarFactory(module, packageManagerProvider, loggerProvider);
  }

  public static AppSignatureProvider provideDeviceRegistrar(CoreModule module,
      PackageManager packageManager, AppLogger logger) {
    // Delegates to module.provideDeviceRegistrar, whose name does not match this factory. A null
    // result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideDeviceRegistrar(packageManager, logger));
  }
}
