/*
 * Supplies QuarantineToServerListener by feeding five dependencies into the module's
 * provideQuarantineToServerListener. The factory stores the module and five providers at
 * construction and resolves none of them until get(). get() queries the PolicyCommandService,
 * quarantine store, settings storage, notification service and logger, in that sequence. The
 * values pass through the static helper, which makes the module call and throws
 * NullPointerException on a null listener. Each get() creates a listener through the module again,
 * since nothing is cached here.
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

import quarantine.QuarantineToServerListener;

import app.remote.PolicyCommandService;

import app.settings.SettingsStorage;

import storage.QuarantineStore;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideQuarantineToServerListenerFactory implements Factory<QuarantineToServerListener> {
  private final CoreModule module;

  /**
   * Supplies the PolicyCommandService that becomes the first module argument.
   */
  private final Provider<PolicyCommandService> rxRemoteServiceProvider;

  private final Provider<QuarantineStore> quarantineStorageProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideQuarantineToServerListenerFactory(CoreModule module,
      Provider<PolicyCommandService> rxRemoteServiceProvider,
      Provider<QuarantineStore> quarantineStorageProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.rxRemoteServiceProvider = rxRemoteServiceProvider;
    this.quarantineStorageProvider = quarantineStorageProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public QuarantineToServerListener get() {
    // Arguments are evaluated left to right, so a provider that throws stops resolution of the
    // ones after it, and no listener is built.
    return provideQuarantineToServerListener(module, rxRemoteServiceProvider.get(), quarantineStorageProvider.get(), applicationSettingsProvider.get(), notificationServiceProvider.get(), loggerProvider.get());
  }

  /**
   * Equivalent to the constructor, offered as the static entry point for wiring code.
   */
  public static CoreModule_ProvideQuarantineToServerListenerFactory create(CoreModule module,
      Provider<PolicyCommandService> rxRemoteServiceProvider,
      Provider<QuarantineStore> quarantineStorageProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideQuarantineToServerListenerFactory(module, rxRemoteServiceProvider, quarantineStorageProvider, applicationSettingsProvider, notificationServiceProvider, loggerProvider);
  }

  public static QuarantineToServerListener provideQuarantineToServerListener(CoreModule instance,
      PolicyCommandService rxRemoteService, QuarantineStore quarantineStorage,
      SettingsStorage applicationSettings, NotificationService notificationService,
      AppLogger logger) {
    // A null from the module surfaces here as NullPointerException, not later at the place where
    // the listener is injected.
    return Preconditions.checkNotNullFromProvides(instance.provideQuarantineToServerListener(rxRemoteService, quarantineStorage, applicationSettings, notificationService, logger));
  }
}
