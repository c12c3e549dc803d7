/*
 * Supplies the LocationSource binding by handing a CoreModule and four dependencies to the
 * module's providePositioningManager. The constructor only stores the module and the four
 * providers. Nothing is resolved until get(), which pulls the logger, executor, notification
 * service and LocationManager, in that order, and forwards them through the static
 * providePositioningManager. That static method also serves callers that already hold the
 * instances, and it rejects a null result. get() keeps no instance, so each call builds through
 * the module again, and any single-instance behaviour for the recorded singleton scope has to come
 * from a wrapper around this factory.
 */
package com.jalvivex.core.modules;

import android.location.LocationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import app.location.LocationSource;

import app.core2.AppLogger;

import notifications.NotificationService;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidePositioningManagerFactory implements Factory<LocationSource> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public CoreModule_ProvidePositioningManagerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<ExecutorService> executorServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public LocationSource get() {
    // Java evaluates the arguments left to right, so the four providers are queried in this order.
    // An exception from one of them leaves the later ones unqueried and builds no LocationSource.
    return providePositioningManager(module, loggerProvider.get(), executorServiceProvider.get(), notificationServiceProvider.get(), locationManagerProvider.get());
  }

  public static CoreModule_ProvidePositioningManagerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<ExecutorService> executorServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new CoreModule_ProvidePositioningManagerFactory(module, loggerProvider, executorServiceProvider, notificationServiceProvider, locationManagerProvider);
  }

  public static LocationSource providePositioningManager(CoreModule instance, AppLogger logger,
      ExecutorService executorService, NotificationService notificationService,
      LocationManager locationManager) {
    return Preconditions.checkNotNullFromProvides(instance.providePositioningManager(logger, executorService, notificationService, locationManager));
  }
}
