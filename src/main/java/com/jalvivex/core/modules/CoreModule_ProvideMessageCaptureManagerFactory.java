package com.jalvivex.core.modules;

import app.core2.AppLogger;
import app.messagecapture.MessageCaptureController;
import notifications.NotificationService;
import app.settings.SettingsStorage;
import storage.SmsStoreRegistry;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for MessageCaptureController. Providers are stored unresolved and read only inside
 * get(), so none of the four dependencies is built until the first request.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideMessageCaptureManagerFactory implements Factory<MessageCaptureController> {
  private final CoreModule module;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationService> notificationsProvider;

  public CoreModule_ProvideMessageCaptureManagerFactory(CoreModule module,
      Provider<SettingsStorage> settingsProvider, Provider<SmsStoreRegistry> storageProvider,
      Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
    this.loggerProvider = loggerProvider;
    this.notificationsProvider = notificationsProvider;
  }

  @Override
  public MessageCaptureController get() {
    // Each call asks all four providers again. Whether they return the same instances depends on
    // how those bindings are scoped, not on this class.
    return provideMessageCaptureManager(module, settingsProvider.get(), storageProvider.get(), loggerProvider.get(), notificationsProvider.get());
  }

  public static CoreModule_ProvideMessageCaptureManagerFactory create(CoreModule module,
      Provider<SettingsStorage> settingsProvider, Provider<SmsStoreRegistry> storageProvider,
      Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationsProvider) {
    return new CoreModule_ProvideMessageCaptureManagerFactory(module, settingsProvider, storageProvider, loggerProvider, notificationsProvider);
  }

  /**
   * A null result from the module method becomes a NullPointerException at injection time.
   */
  public static MessageCaptureController provideMessageCaptureManager(CoreModule instance,
      SettingsStorage settings, SmsStoreRegistry storage, AppLogger logger,
      NotificationService notifications) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessageCaptureManager(settings, storage, logger, notifications));
  }
}
