/*
 * Builds a LockdownManager via PlatformDependentModule.provideLockdownSystemManager. Its inputs
 * are the platform value, a logger, a LockdownConfig, a RecentHistoryBlocker and SettingsStorage.
 * Construction only stores the Providers; get() resolves them in parameter order and calls the
 * static provideLockdownSystemManager, which wraps the module call in a null check. The class
 * keeps no built manager, so each get() runs the module method again.
 */
package com.jalvivex.joint;

import app.basic.RecentHistoryBlocker;

import lockdown.LockdownConfig;
import lockdown.LockdownManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlatformDependentModule_ProvideLockdownSystemManagerFactory implements Factory<LockdownManager> {
  private final PlatformDependentModule module;

  /**
   * Unboxed to int when forwarded, so a null Integer throws NullPointerException before the module
   * is called.
   */
  private final Provider<Integer> platformProvider;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Declared as a LockdownConfig Provider. Only the type decides what Dagger injects here; the
   * field and parameter names carry no weight in the wiring.
   */
  private final Provider<LockdownConfig> lockdownStatusBarCollapserServiceProvider;

  private final Provider<RecentHistoryBlocker> recentHistoryBlockerProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  public PlatformDependentModule_ProvideLockdownSystemManagerFactory(
      PlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<AppLogger> loggerProvider,
      Provider<LockdownConfig> lockdownStatusBarCollapserServiceProvider,
      Provider<RecentHistoryBlocker> recentHistoryBlockerProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.loggerProvider = loggerProvider;
    this.lockdownStatusBarCollapserServiceProvider = lockdownStatusBarCollapserServiceProvider;
    this.recentHistoryBlockerProvider = recentHistoryBlockerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public LockdownManager get() {
    // Arguments are evaluated left to right, so if the LockdownConfig or the RecentHistoryBlocker
    // fails to resolve, SettingsStorage is never requested.
    return provideLockdownSystemManager(module, platformProvider.get(), loggerProvider.get(), lockdownStatusBarCollapserServiceProvider.get(), recentHistoryBlockerProvider.get(), applicationSettingsProvider.get());
  }

  public static PlatformDependentModule_ProvideLockdownSystemManagerFactory create(
      PlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<AppLogger> loggerProvider,
      Provider<LockdownConfig> lockdownStatusBarCollapserServiceProvider,
      Provider<RecentHistoryBlocker> recentHistoryBlockerProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    return new PlatformDependentModule_ProvideLockdownSystemManagerFactory(module, platformProvider, loggerProvider, lockdownStatusBarCollapserServiceProvider, recentHistoryBlockerProvider, applicationSettingsProvider);
  }

  public static LockdownManager provideLockdownSystemManager(PlatformDependentModule instance,
      int platform, AppLogger logger, LockdownConfig lockdownStatusBarCollapserService,
      RecentHistoryBlocker recentHistoryBlocker, SettingsStorage applicationSettings) {
    // A null manager from the module throws NullPointerException here instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideLockdownSystemManager(platform, logger, lockdownStatusBarCollapserService, recentHistoryBlocker, applicationSettings));
  }
}
