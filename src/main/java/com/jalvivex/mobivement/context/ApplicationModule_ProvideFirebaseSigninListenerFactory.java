/*
 * Builds the FirebaseSigninListener binding from a FirebaseService, the logger, a
 * NotificationService and settings storage. get() resolves each provider once per call, in that
 * order. It passes the results with the module to provideFirebaseSigninListener, which calls the
 * module method of the same name and turns a null result into a NullPointerException. No instance
 * is kept here, so repeated get() calls lead to repeated module calls unless the holder of this
 * factory caches.
 */
package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.firebase.FirebaseService;
import firebase.FirebaseSigninListener;

import notifications.NotificationService;

import javax.inject.Provider;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideFirebaseSigninListenerFactory implements Factory<FirebaseSigninListener> {
  private final ApplicationModule module;

  /**
   * When this provider is backed by the FirebaseService factory in this package, each get() here
   * also resolves that factory's five dependencies before the listener's other arguments.
   */
  private final Provider<FirebaseService> firebaseServiceProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  public ApplicationModule_ProvideFirebaseSigninListenerFactory(ApplicationModule module,
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    this.module = module;
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.loggerProvider = loggerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public FirebaseSigninListener get() {
    return provideFirebaseSigninListener(module, firebaseServiceProvider.get(), loggerProvider.get(), notificationServiceProvider.get(), applicationSettingsProvider.get());
  }

  public static ApplicationModule_ProvideFirebaseSigninListenerFactory create(
      ApplicationModule module, Provider<FirebaseService> firebaseServiceProvider,
      Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    return new ApplicationModule_ProvideFirebaseSigninListenerFactory(module, firebaseServiceProvider, loggerProvider, notificationServiceProvider, applicationSettingsProvider);
  }

  /**
   * The parameter order must match the module method's signature, and the four arguments are
   * forwarded unchanged.
   */
  public static FirebaseSigninListener provideFirebaseSigninListener(ApplicationModule instance,
      FirebaseService firebaseService, AppLogger logger, NotificationService notificationService,
      SettingsStorage applicationSettings) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseSigninListener(firebaseService, logger, notificationService, applicationSettings));
  }
}
