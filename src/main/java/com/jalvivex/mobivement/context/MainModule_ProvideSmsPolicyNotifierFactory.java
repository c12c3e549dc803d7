/*
 * Builds an SmsBlocker by passing a logger, an event logger and a notification service to
 * MainModule.provideSmsPolicyNotifier. The component hands in one Provider per dependency when it
 * builds this factory, and get() resolves all three from those providers on each call before
 * delegating to the static method, which rejects a null result. The static method also lets code
 * that already holds the three dependencies build the SmsBlocker without creating a factory.
 */
package com.jalvivex.mobivement.context;

import app.device.policy.EventLogger;

import com.jalvivex.mobivement.sms.SmsBlocker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideSmsPolicyNotifierFactory implements Factory<SmsBlocker> {
  private final MainModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<EventLogger> eventsManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public MainModule_ProvideSmsPolicyNotifierFactory(MainModule module,
      Provider<AppLogger> loggerProvider, Provider<EventLogger> eventsManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  /**
   * Keeps no instance: every call asks each provider afresh and runs the module method again, so
   * the Singleton scope recorded above only takes effect through whatever wraps this factory.
   */
  @Override
  public SmsBlocker get() {
    return provideSmsPolicyNotifier(module, loggerProvider.get(), eventsManagerProvider.get(), notificationServiceProvider.get());
  }

  public static MainModule_ProvideSmsPolicyNotifierFactory create(MainModule module,
      Provider<AppLogger> loggerProvider, Provider<EventLogger> eventsManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new MainModule_ProvideSmsPolicyNotifierFactory(module, loggerProvider, eventsManagerProvider, notificationServiceProvider);
  }

  public static SmsBlocker provideSmsPolicyNotifier(MainModule instance, AppLogger logger,
      EventLogger eventsManager, NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideSmsPolicyNotifier(logger, eventsManager, notificationService));
  }
}
