/*
 * Assembles SmsManagedRules from six injected dependencies: get() resolves each provider, then
 * passes the values to the module's provider method and rejects a null result. Providers are
 * stored at construction but only queried inside get(), so a dependency that cannot yet be
 * produced fails at that call rather than at create(). The parameter order of the constructor,
 * create(), get() and the static method must stay aligned with the module method.
 */
package com.jalvivex.core.modules;

import android.content.pm.PackageManager;
import android.os.Handler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import sms.policy.SmsManagedRules;

import storage.SettingsStore;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSmsManagedStateMessageProcessorFactory implements Factory<SmsManagedRules> {
  private final CoreModule module;

  /**
   * There is one provider per module-method parameter. The names follow the module's parameter
   * names, not the types, so applicationSettingsProvider supplies SettingsStorage and
   * settingsStorageProvider supplies SettingsStore.
   */
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<SettingsStore> settingsStorageProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * Stores the providers without calling them, keeping construction cheap and free of dependency
   * resolution.
   */
  public CoreModule_ProvideSmsManagedStateMessageProcessorFactory(CoreModule module,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<SettingsStore> settingsStorageProvider, Provider<AppLogger> loggerProvider,
      Provider<PackageManager> packageManagerProvider, Provider<Handler> handlerProvider) {
    this.module = module;
    this.notificationServiceProvider = notificationServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.settingsStorageProvider = settingsStorageProvider;
    this.loggerProvider = loggerProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public SmsManagedRules get() {
    // Providers are called left to right in parameter order, once each per get(), so any side
    // effects of resolving them happen in that sequence.
    return provideSmsManagedStateMessageProcessor(module, notificationServiceProvider.get(), applicationSettingsProvider.get(), settingsStorageProvider.get(), loggerProvider.get(), packageManagerProvider.get(), handlerProvider.get());
  }

  public static CoreModule_ProvideSmsManagedStateMessageProcessorFactory create(
      CoreModule module, Provider<NotificationService> notificationServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<SettingsStore> settingsStorageProvider, Provider<AppLogger> loggerProvider,
      Provider<PackageManager> packageManagerProvider, Provider<Handler> handlerProvider) {
    return new CoreModule_ProvideSmsManagedStateMessageProcessorFactory(module, notificationServiceProvider, applicationSettingsProvider, settingsStorageProvider, loggerProvider, packageManagerProvider, handlerProvider);
  }

  public static SmsManagedRules provideSmsManagedStateMessageProcessor(CoreModule instance,
      NotificationService notificationService, SettingsStorage applicationSettings,
      SettingsStore settingsStorage, AppLogger logger, PackageManager packageManager,
      Handler handler) {
    // The module method receives the resolved values directly; a null return throws instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSmsManagedStateMessageProcessor(notificationService, applicationSettings, settingsStorage, logger, packageManager, handler));
  }
}
