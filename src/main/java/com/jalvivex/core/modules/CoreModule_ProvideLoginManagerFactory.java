package com.jalvivex.core.modules;

import app.command.ComponentRegistry;
import app.core2.AppLogger;
import app.login.LoginAction;
import app.network.NetworkStateReader;
import notifications.NotificationService;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;
import text.TextManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for the LoginAction binding. It takes seven providers, one per argument of the module's
 * provideLoginManager. None of them is read before get() runs, so building the factory constructs
 * no dependency.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideLoginManagerFactory implements Factory<LoginAction> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<ComponentRegistry> remoteServiceProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<NetworkStateReader> networkStateProvider;

  private final Provider<TextManager> textManagerProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  public CoreModule_ProvideLoginManagerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<ComponentRegistry> remoteServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<NetworkStateReader> networkStateProvider,
      Provider<TextManager> textManagerProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.remoteServiceProvider = remoteServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.networkStateProvider = networkStateProvider;
    this.textManagerProvider = textManagerProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
  }

  @Override
  public LoginAction get() {
    // Arguments must follow the module method's parameter order. All seven types are distinct, so
    // a swap would not compile. Adding a parameter means changing the fields, the constructor,
    // create(), this call and the static method together.
    return provideLoginManager(module, loggerProvider.get(), remoteServiceProvider.get(), applicationSettingsProvider.get(), notificationServiceProvider.get(), networkStateProvider.get(), textManagerProvider.get(), whitelabelManagerProvider.get());
  }

  public static CoreModule_ProvideLoginManagerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<ComponentRegistry> remoteServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<NetworkStateReader> networkStateProvider,
      Provider<TextManager> textManagerProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider) {
    return new CoreModule_ProvideLoginManagerFactory(module, loggerProvider, remoteServiceProvider, applicationSettingsProvider, notificationServiceProvider, networkStateProvider, textManagerProvider, whitelabelManagerProvider);
  }

  public static LoginAction provideLoginManager(CoreModule instance, AppLogger logger,
      ComponentRegistry remoteService, SettingsStorage applicationSettings,
      NotificationService notificationService, NetworkStateReader networkState,
      TextManager textManager, WhitelabelManager whitelabelManager) {
    // A null LoginAction from the module is rejected here with NullPointerException instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginManager(logger, remoteService, applicationSettings, notificationService, networkState, textManager, whitelabelManager));
  }
}
