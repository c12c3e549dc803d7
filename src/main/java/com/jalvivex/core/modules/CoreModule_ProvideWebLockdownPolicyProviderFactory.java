/*
 * Creates the LockdownPageProvider by handing six dependencies to
 * CoreModule.provideWebLockdownPolicyProvider. They are a file loader, a logger, settings storage,
 * an Android Handler, an internet connection manager and a notification service. The constructor
 * and the static create method only store the module and the six providers without resolving any
 * of them, so building this factory touches none of those dependencies. On get, the providers are
 * resolved in that fixed order and passed straight to the static provide method, which rejects a
 * null result. The class keeps no cached instance of its own.
 */
package com.jalvivex.core.modules;

import files.FileLoader;
import app.policy.web.LockdownPageProvider;
import app.device.policy.InternetConnectionManager;
import notifications.NotificationService;
import app.settings.SettingsStorage;

import android.os.Handler;

import app.core2.AppLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideWebLockdownPolicyProviderFactory implements Factory<LockdownPageProvider> {
  private final CoreModule module;

  private final Provider<FileLoader> fileLoaderProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  /**
   * The Handler is passed through unchanged; which thread it posts to is decided wherever its
   * provider obtains it, not here.
   */
  private final Provider<Handler> handlerProvider;

  private final Provider<InternetConnectionManager> internetConnectionManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public CoreModule_ProvideWebLockdownPolicyProviderFactory(CoreModule module,
      Provider<FileLoader> fileLoaderProvider, Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider, Provider<Handler> handlerProvider,
      Provider<InternetConnectionManager> internetConnectionManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.fileLoaderProvider = fileLoaderProvider;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.handlerProvider = handlerProvider;
    this.internetConnectionManagerProvider = internetConnectionManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public LockdownPageProvider get() {
    // Each of the six providers is called once per get, left to right. If one throws, the
    // providers after it are not resolved and no LockdownPageProvider is made.
    return provideWebLockdownPolicyProvider(module, fileLoaderProvider.get(), loggerProvider.get(), applicationSettingsProvider.get(), handlerProvider.get(), internetConnectionManagerProvider.get(), notificationServiceProvider.get());
  }

  public static CoreModule_ProvideWebLockdownPolicyProviderFactory create(CoreModule module,
      Provider<FileLoader> fileLoaderProvider, Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider, Provider<Handler> handlerProvider,
      Provider<InternetConnectionManager> internetConnectionManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new CoreModule_ProvideWebLockdownPolicyProviderFactory(module, fileLoaderProvider, loggerProvider, applicationSettingsProvider, handlerProvider, internetConnectionManagerProvider, notificationServiceProvider);
  }

  public static LockdownPageProvider provideWebLockdownPolicyProvider(CoreModule module,
      FileLoader fileLoader, AppLogger logger, SettingsStorage applicationSettings,
      Handler handler, InternetConnectionManager internetConnectionManager,
      NotificationService notificationService) {
    // A null from the module method raises a NullPointerException here rather than being injected
    // as a null LockdownPageProvider.
    return Preconditions.checkNotNullFromProvides(module.provideWebLockdownPolicyProvider(fileLoader, logger, applicationSettings, handler, internetConnectionManager, notificationService));
  }
}
