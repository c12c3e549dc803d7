/*
 * Builds the PositionReporter by forwarding a ComponentRegistry, the editable settings, an
 * SmsStoreRegistry, a logger and an ExecutorService to MainModule.providePositionManager. The
 * factory stores five providers plus the module and resolves them only inside get(), in parameter
 * order, so constructing the factory has no side effects. The static helper lets generated code
 * call the module with arguments that are already resolved. It fails with a NullPointerException
 * when the module returns null.
 */
package com.jalvivex.mobivement.context;

import app.command.ComponentRegistry;

import app.core2.AppLogger;

import app.device.PositionReporter;

import app.settings.EditableSettingsStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import storage.SmsStoreRegistry;

/**
 * The scope is recorded as Singleton, but this class keeps no instance, so each get() invokes the
 * module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvidePositionManagerFactory implements Factory<PositionReporter> {
  private final MainModule module;

  private final Provider<ComponentRegistry> remoteServiceProvider;

  private final Provider<EditableSettingsStorage> applicationSettingsProvider;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  /**
   * The five dependency parameters all have distinct types, so swapping two of them at a call site
   * is a compile error.
   */
  public MainModule_ProvidePositionManagerFactory(MainModule module,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<EditableSettingsStorage> applicationSettingsProvider,
      Provider<SmsStoreRegistry> storageProvider, Provider<AppLogger> loggerProvider,
      Provider<ExecutorService> executorServiceProvider) {
    this.module = module;
    this.remoteServiceProvider = remoteServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.storageProvider = storageProvider;
    this.loggerProvider = loggerProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public PositionReporter get() {
    // The providers are queried left to right: registry, settings, SMS storage, logger, executor.
    // An exception from any of them prevents the module call.
    return providePositionManager(module, remoteServiceProvider.get(), applicationSettingsProvider.get(), storageProvider.get(), loggerProvider.get(), executorServiceProvider.get());
  }

  public static MainModule_ProvidePositionManagerFactory create(MainModule module,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<EditableSettingsStorage> applicationSettingsProvider,
      Provider<SmsStoreRegistry> storageProvider, Provider<AppLogger> loggerProvider,
      Provider<ExecutorService> executorServiceProvider) {
    return new MainModule_ProvidePositionManagerFactory(module, remoteServiceProvider, applicationSettingsProvider, storageProvider, loggerProvider, executorServiceProvider);
  }

  /**
   * Static form used when the dependencies are already resolved. The null check runs either way.
   */
  public static PositionReporter providePositionManager(MainModule instance,
      ComponentRegistry remoteService, EditableSettingsStorage applicationSettings,
      SmsStoreRegistry storage, AppLogger logger, ExecutorService executorService) {
    return Preconditions.checkNotNullFromProvides(instance.providePositionManager(remoteService, applicationSettings, storage, logger, executorService));
  }
}
