package com.jalvivex.core.modules;

import app.core2.AppLogger;
import lockdown.LockdownConfig;
import lockdown.LockdownNotificationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for the LockdownConfig binding. The singleton scope is only recorded here as metadata.
 * This class keeps no instance, so every get() calls the module method again with fresh dependency
 * lookups.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideLockdownStatusBarCollapserServiceFactory implements Factory<LockdownConfig> {
  private final CoreModule module;

  private final Provider<LockdownNotificationManager> notificationManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideLockdownStatusBarCollapserServiceFactory(CoreModule module,
      Provider<LockdownNotificationManager> notificationManagerProvider,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.notificationManagerProvider = notificationManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public LockdownConfig get() {
    return provideLockdownStatusBarCollapserService(module, notificationManagerProvider.get(), loggerProvider.get());
  }

  public static CoreModule_ProvideLockdownStatusBarCollapserServiceFactory create(CoreModule module,
      Provider<LockdownNotificationManager> notificationManagerProvider,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideLockdownStatusBarCollapserServiceFactory(module, notificationManagerProvider, loggerProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so a null binding fails at
   * injection time rather than later at use.
   */
  public static LockdownConfig provideLockdownStatusBarCollapserService(CoreModule instance,
      LockdownNotificationManager notificationManager, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideLockdownStatusBarCollapserService(notificationManager, logger));
  }
}
