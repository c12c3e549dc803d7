/*
 * Supplies LockdownNotificationManager: get() resolves an AppLogger and passes it to
 * CoreModule.provideLockdownNotificationManager, and the static helper rejects null. Construction
 * through create or the constructor only stores the module and the logger Provider.
 */
package com.jalvivex.core.modules;

import app.core2.AppLogger;
import lockdown.LockdownNotificationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideLockdownNotificationManagerFactory implements Factory<LockdownNotificationManager> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideLockdownNotificationManagerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public LockdownNotificationManager get() {
    // The logger is pulled from its Provider on each call rather than captured when the factory is
    // built.
    return provideLockdownNotificationManager(module, loggerProvider.get());
  }

  public static CoreModule_ProvideLockdownNotificationManagerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideLockdownNotificationManagerFactory(module, loggerProvider);
  }

  public static LockdownNotificationManager provideLockdownNotificationManager(CoreModule instance,
      AppLogger logger) {
    // A null module result throws NullPointerException here, so callers of get() never receive
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideLockdownNotificationManager(logger));
  }
}
