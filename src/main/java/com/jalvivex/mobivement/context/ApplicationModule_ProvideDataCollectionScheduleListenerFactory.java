package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.device.DataCollectionScheduleListener;

import notifications.NotificationService;

import javax.inject.Provider;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideDataCollectionScheduleListenerFactory implements Factory<DataCollectionScheduleListener> {
  private final ApplicationModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  /**
   * Only the providers are kept. The logger and notification service are not built until get() is
   * called.
   */
  public ApplicationModule_ProvideDataCollectionScheduleListenerFactory(ApplicationModule module,
      Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public DataCollectionScheduleListener get() {
    // The logger is fetched before the notification service. A throwing logger provider means the
    // notification service is never built for this call.
    return provideDataCollectionScheduleListener(module, loggerProvider.get(), notificationServiceProvider.get());
  }

  public static ApplicationModule_ProvideDataCollectionScheduleListenerFactory create(
      ApplicationModule module, Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new ApplicationModule_ProvideDataCollectionScheduleListenerFactory(module, loggerProvider, notificationServiceProvider);
  }

  public static DataCollectionScheduleListener provideDataCollectionScheduleListener(
      ApplicationModule instance, AppLogger logger,
      NotificationService notificationService) {
    // A null from the module method is rejected here with an error about a non-nullable provides
    // method, rather than being handed to callers.
    return Preconditions.checkNotNullFromProvides(instance.provideDataCollectionScheduleListener(logger, notificationService));
  }
}
