/*
 * Dagger factory for the QuarantineAppsListener binding. It keeps the module and seven dependency
 * providers, and get() resolves them and calls the module's provideNotificationTokenHandler. That
 * module method both builds the listener and registers it with the NotificationService for the
 * truly-installed action, so each call has that side effect. A null return is turned into a
 * NullPointerException by checkNotNullFromProvides.
 */
package com.jalvivex.mobivement.context;

import quarantine.QuarantineManager;

import app.control2.QuarantineAppsListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.firebase.FirebaseService;

import notifications.NotificationService;

import javax.inject.Provider;

import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;

import app.core2.AppLogger;

import storage.SmsStoreRegistry;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideNotificationTokenHandlerFactory implements Factory<QuarantineAppsListener> {
  // The module whose stored Context is passed to the listener.
  private final ApplicationModule module;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<QuarantineManager> quarantineManagerProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<FirebaseService> firebaseServiceProvider;

  // Registry provider; the module method uses only the quarantine store taken from it.
  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  public ApplicationModule_ProvideNotificationTokenHandlerFactory(ApplicationModule module,
      Provider<NotificationService> notificationServiceProvider,
      Provider<QuarantineManager> quarantineManagerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.notificationServiceProvider = notificationServiceProvider;
    this.quarantineManagerProvider = quarantineManagerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.storageProvider = storageProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  // Every call reruns the module method, which creates a new listener and adds another
  // registration with the notification service. Only singleton wrapping, as recorded in the scope
  // metadata, keeps this to one listener and one registration.
  @Override
  public QuarantineAppsListener get() {
    return provideNotificationTokenHandlerFor(module, notificationServiceProvider.get(), quarantineManagerProvider.get(), applicationSettingsProvider.get(), firebaseServiceProvider.get(), storageProvider.get(), whitelabelManagerProvider.get(), loggerProvider.get());
  }

  // Static creation method that stores the providers without resolving any of them.
  public static ApplicationModule_ProvideNotificationTokenHandlerFactory create(ApplicationModule module,
      Provider<NotificationService> notificationServiceProvider,
      Provider<QuarantineManager> quarantineManagerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<AppLogger> loggerProvider) {
    return new ApplicationModule_ProvideNotificationTokenHandlerFactory(module, notificationServiceProvider, quarantineManagerProvider, applicationSettingsProvider, firebaseServiceProvider, storageProvider, whitelabelManagerProvider, loggerProvider);
  }

  // Static path for callers that hold resolved dependencies. It carries the same registration side
  // effect as get() and the same null check.
  public static QuarantineAppsListener provideNotificationTokenHandlerFor(ApplicationModule instance,
      NotificationService notificationService, QuarantineManager quarantineManager,
      SettingsStorage applicationSettings, FirebaseService firebaseService,
      SmsStoreRegistry storage, WhitelabelManager whitelabelManager, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationTokenHandler(notificationService, quarantineManager, applicationSettings, firebaseService, storage, whitelabelManager, logger));
  }
}
