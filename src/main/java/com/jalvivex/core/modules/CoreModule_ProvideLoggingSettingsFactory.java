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
public final class CoreModule_ProvideLoggingSettingsFactory implements Factory<NotificationDelivery> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideLoggingSettingsFactory(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public NotificationDelivery get() {
    // The logger is fetched from its provider on every get(), so it resolves lazily, not when the
    // factory is created.
    return provideLoggingSettings(module, loggerProvider.get());
  }

  public static CoreModule_ProvideLoggingSettingsFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideLoggingSettingsFactory(module, loggerProvider);
  }

  public static NotificationDelivery provideLoggingSettings(CoreModule instance, AppLogger logger) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppRestrictionManager(logger));
  }
}
