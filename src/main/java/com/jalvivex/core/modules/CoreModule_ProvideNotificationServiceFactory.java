package com.jalvivex.core.modules;

import app.core2.AppLogger;
import notifications.NotificationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideNotificationServiceFactory implements Factory<NotificationService> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  public CoreModule_ProvideNotificationServiceFactory(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<ExecutorService> executorServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public NotificationService get() {
    return provideNotificationService(module, loggerProvider.get(), executorServiceProvider.get());
  }

  public static CoreModule_ProvideNotificationServiceFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<ExecutorService> executorServiceProvider) {
    return new CoreModule_ProvideNotificationServiceFactory(module, loggerProvider, executorServiceProvider);
  }

  public static NotificationService provideNotificationService(CoreModule instance,
      AppLogger logger, ExecutorService executorService) {
    // Null from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationService(logger, executorService));
  }
}
