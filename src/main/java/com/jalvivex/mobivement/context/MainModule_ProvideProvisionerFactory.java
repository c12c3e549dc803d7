package com.jalvivex.mobivement.context;

import app.server.ServerCommandFeedbackManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import app.remote.PolicyCommandService;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import app.command.ComponentRegistry;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideProvisionerFactory implements Factory<PolicyCommandService> {
  private final MainModule module;

  private final Provider<ComponentRegistry> remoteServiceProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<ServerCommandFeedbackManager> serverCommandFeedbackManagerProvider;

  public MainModule_ProvideProvisionerFactory(MainModule module,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<AppLogger> loggerProvider,
      Provider<ServerCommandFeedbackManager> serverCommandFeedbackManagerProvider) {
    this.module = module;
    this.remoteServiceProvider = remoteServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.loggerProvider = loggerProvider;
    this.serverCommandFeedbackManagerProvider = serverCommandFeedbackManagerProvider;
  }

  @Override
  public PolicyCommandService get() {
    // All five providers are resolved, left to right, on each get() before the module is called.
    // remoteServiceProvider supplies a ComponentRegistry.
    return provideProvisioner(module, remoteServiceProvider.get(), applicationSettingsProvider.get(), notificationServiceProvider.get(), loggerProvider.get(), serverCommandFeedbackManagerProvider.get());
  }

  public static MainModule_ProvideProvisionerFactory create(MainModule module,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<AppLogger> loggerProvider,
      Provider<ServerCommandFeedbackManager> serverCommandFeedbackManagerProvider) {
    return new MainModule_ProvideProvisionerFactory(module, remoteServiceProvider, applicationSettingsProvider, notificationServiceProvider, loggerProvider, serverCommandFeedbackManagerProvider);
  }

  public static PolicyCommandService provideProvisioner(MainModule instance,
      ComponentRegistry remoteService, SettingsStorage applicationSettings,
      NotificationService notificationService, AppLogger logger,
      ServerCommandFeedbackManager serverCommandFeedbackManager) {
    // If provideProvisioner returns null, a NullPointerException is thrown and no
    // PolicyCommandService is handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideProvisioner(remoteService, applicationSettings, notificationService, logger, serverCommandFeedbackManager));
  }
}
