/*
 * Supplies FilePermissionSetter: get() fetches an AppLogger and hands it to
 * CoreModule.provideFileSystemManager. The static helper turns a null result into a
 * NullPointerException. Only the module and the logger Provider are stored, so constructing the
 * factory creates nothing.
 */
package com.jalvivex.core.modules;

import app.core2.AppLogger;
import app.device.policy.FilePermissionSetter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideFileSystemManagerFactory implements Factory<FilePermissionSetter> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideFileSystemManagerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FilePermissionSetter get() {
    return provideFileSystemManager(module, loggerProvider.get());
  }

  public static CoreModule_ProvideFileSystemManagerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideFileSystemManagerFactory(module, loggerProvider);
  }

  /**
   * Callable directly with a resolved logger. It adds nothing beyond the module call and the null
   * check.
   */
  public static FilePermissionSetter provideFileSystemManager(CoreModule instance,
      AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileSystemManager(logger));
  }
}
