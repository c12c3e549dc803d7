package com.jalvivex.mobivement.context;

import app.contacts.ContactsManager;
import app.core2.AppLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import notifications.NotificationService;

/**
 * Every get() resolves all three dependencies and calls the module anew. The singleton scope is
 * only declared here, not enforced by this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideEventDispatcherFactory implements Factory<ContactsManager> {
  private final MainModule module;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<AppLogger> loggerProvider;

  public MainModule_ProvideEventDispatcherFactory(MainModule module,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.notificationServiceProvider = notificationServiceProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ContactsManager get() {
    // Java evaluates arguments left to right, so the notification service is obtained before the
    // executor, and the executor before the logger.
    return provideNotificationDispatcher(module, notificationServiceProvider.get(), executorServiceProvider.get(), loggerProvider.get());
  }

  public static MainModule_ProvideEventDispatcherFactory create(MainModule module,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<AppLogger> loggerProvider) {
    return new MainModule_ProvideEventDispatcherFactory(module, notificationServiceProvider, executorServiceProvider, loggerProvider);
  }

  /**
   * Delegates to MainModule.provideEventDispatcher, not to a module method of this name. A null
   * result throws NullPointerException.
   */
  public static ContactsManager provideNotificationDispatcher(MainModule instance,
      NotificationService notificationService, ExecutorService executorService, AppLogger log) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventDispatcher(notificationService, executorService, log));
  }
}
