/*
 * Supplies an AppVersionInfo by fetching a PackageManager and an AppLogger from their providers
 * and passing both to CoreModule.provideApplicationUtility. The static helper wraps the module
 * call so that a null result is rejected.
 */
package com.jalvivex.core.modules;

import app.util.AppVersionInfo;

import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideApplicationUtilityFactory implements Factory<AppVersionInfo> {
  private final CoreModule module;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Stores the module and both providers without calling them, so dependency resolution waits
   * until get().
   */
  public CoreModule_ProvideApplicationUtilityFactory(CoreModule module,
      Provider<PackageManager> packageManagerProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.packageManagerProvider = packageManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Fetches the PackageManager before the logger, matching the module method's parameter order;
   * nothing is cached between calls.
   */
  @Override
  public AppVersionInfo get() {
    return provideApplicationUtility(module, packageManagerProvider.get(), loggerProvider.get());
  }

  public static CoreModule_ProvideApplicationUtilityFactory create(CoreModule module,
      Provider<PackageManager> packageManagerProvider, Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideApplicationUtilityFactory(module, packageManagerProvider, loggerProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so an
   * injected AppVersionInfo is never null.
   */
  public static AppVersionInfo provideApplicationUtility(CoreModule instance,
      PackageManager packageManager, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationUtility(packageManager, logger));
  }
}
