/*
 * Creates a CommandStatusReporter from five collaborators: a ComponentRegistry, SettingsStorage,
 * AppLogger, NotificationService and NetworkStateReader. Each is pulled from its own provider and
 * passed in that fixed order to CoreModule.provideCommandStatusReporter. The factory keeps the
 * module and the five providers and nothing else. It does not enforce the singleton scope it
 * records, and it turns a null from the module into a NullPointerException.
 */
package com.jalvivex.core.modules;

import app.server.CommandStatusReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import app.command.ComponentRegistry;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import app.network.NetworkStateReader;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideCommandStatusReporterFactory implements Factory<CommandStatusReporter> {
  private final CoreModule module;

  /**
   * The field name differs from the type it holds; the module receives the registry as its
   * remoteService argument.
   */
  private final Provider<ComponentRegistry> remoteServiceProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<NetworkStateReader> networkStateProvider;

  public CoreModule_ProvideCommandStatusReporterFactory(CoreModule module,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider, Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<NetworkStateReader> networkStateProvider) {
    this.module = module;
    this.remoteServiceProvider = remoteServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.loggerProvider = loggerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.networkStateProvider = networkStateProvider;
  }

  @Override
  public CommandStatusReporter get() {
    // Five lookups run left to right before the module is called, so a failure in the registry
    // provider keeps any of the later ones from being touched.
    return provideCommandStatusReporter(module, remoteServiceProvider.get(), applicationSettingsProvider.get(), loggerProvider.get(), notificationServiceProvider.get(), networkStateProvider.get());
  }

  public static CoreModule_ProvideCommandStatusReporterFactory create(CoreModule module,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider, Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<NetworkStateReader> networkStateProvider) {
    return new CoreModule_ProvideCommandStatusReporterFactory(module, remoteServiceProvider, applicationSettingsProvider, loggerProvider, notificationServiceProvider, networkStateProvider);
  }

  /**
   * The parameter order mirrors the module method, which lets get() forward its arguments without
   * reordering.
   */
  public static CommandStatusReporter provideCommandStatusReporter(CoreModule instance,
      ComponentRegistry remoteService, SettingsStorage applicationSettings, AppLogger logger,
      NotificationService notificationService, NetworkStateReader networkState) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommandStatusReporter(remoteService, applicationSettings, logger, notificationService, networkState));
  }
}
