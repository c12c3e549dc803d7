/*
 * Supplies the QuarantineCleanupListener binding by passing four dependencies to the module's
 * provideQuarantineCleanupListener. The constructor only keeps references. get() resolves the
 * quarantine store, settings storage, notification service and logger at call time, in that order,
 * and hands them to the static helper. The helper makes the module call and throws
 * NullPointerException on a null result, and code that already owns the four instances can call it
 * directly. No instance is kept between calls, so repeated get() calls reach the module each time
 * unless an outer provider caches the result.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

import notifications.NotificationService;

import quarantine.QuarantineCleanupListener;

import app.settings.SettingsStorage;

import storage.QuarantineStore;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideQuarantineCleanupListenerFactory implements Factory<QuarantineCleanupListener> {
  private final CoreModule module;

  private final Provider<QuarantineStore> quarantineStorageProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideQuarantineCleanupListenerFactory(CoreModule module,
      Provider<QuarantineStore> quarantineStorageProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.quarantineStorageProvider = quarantineStorageProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public QuarantineCleanupListener get() {
    // The argument order must match the module method's parameter order. The four types all
    // differ, so a mismatch would fail to compile rather than pass the wrong object.
    return provideQuarantineCleanupListener(module, quarantineStorageProvider.get(), applicationSettingsProvider.get(), notificationServiceProvider.get(), loggerProvider.get());
  }

  /**
   * Same as the constructor; it gives wiring code a static entry point for building the factory.
   */
  public static CoreModule_ProvideQuarantineCleanupListenerFactory create(CoreModule module,
      Provider<QuarantineStore> quarantineStorageProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideQuarantineCleanupListenerFactory(module, quarantineStorageProvider, applicationSettingsProvider, notificationServiceProvider, loggerProvider);
  }

  public static QuarantineCleanupListener provideQuarantineCleanupListener(CoreModule instance,
      QuarantineStore quarantineStorage, SettingsStorage applicationSettings,
      NotificationService notificationService, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuarantineCleanupListener(quarantineStorage, applicationSettings, notificationService, logger));
  }
}
