package com.jalvivex.core.modules;

import app.device.policy.NotificationDelivery;

import app.core2.AppLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Binds NotificationDelivery by type through the module's provideAppRestrictionManager, so this
 * class's name does not describe what it builds.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideAppRestrictionManagerFactory implements Factory<NotificationDelivery> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideAppRestrictionManagerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public NotificationDelivery get() {
    // The logger is fetched from its provider on every get(), so it resolves lazily, not when the
    // factory is created.
    return provideAppRestrictionManager(module, loggerProvider.get());
  }

  public static CoreModule_ProvideAppRestrictionManagerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideAppRestrictionManagerFactory(module, loggerProvider);
  }

  public static NotificationDelivery provideAppRestrictionManager(CoreModule instance, AppLogger logger) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppRestrictionManager(logger));
  }
}
