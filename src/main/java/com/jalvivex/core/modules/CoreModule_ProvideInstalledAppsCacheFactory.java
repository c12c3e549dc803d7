package com.jalvivex.core.modules;

import app.agent.InstallInfo;

import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

/**
 * Binds InstallInfo, built from a logger and the PackageManager.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideInstalledAppsCacheFactory implements Factory<InstallInfo> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<PackageManager> packageManagerProvider;

  public CoreModule_ProvideInstalledAppsCacheFactory(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<PackageManager> packageManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public InstallInfo get() {
    // The logger is resolved before the PackageManager, matching the module method's parameter
    // order.
    return provideInstalledAppsCache(module, loggerProvider.get(), packageManagerProvider.get());
  }

  public static CoreModule_ProvideInstalledAppsCacheFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<PackageManager> packageManagerProvider) {
    return new CoreModule_ProvideInstalledAppsCacheFactory(module, loggerProvider, packageManagerProvider);
  }

  public static InstallInfo provideInstalledAppsCache(CoreModule module, AppLogger logger,
      PackageManager packageManager) {
    // The module method called is provideInstalledAppsCache, not one named after this factory, so
    // renaming either side must keep them paired. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideInstalledAppsCache(logger, packageManager));
  }
}
