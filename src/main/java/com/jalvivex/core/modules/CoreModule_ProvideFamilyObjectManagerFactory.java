/*
 * Builds a FamilyObjectLoader from a logger, an ExecutorService, the ComponentRegistry and a
 * SettingsStore. All four are taken from Providers in get() and passed to
 * CoreModule.provideFamilyObjectManager. The ExecutorService is requested without a qualifier,
 * which is the same unqualified type that
 * CoreModule_ProvideDefaultMultiThreadExecutorServiceFactory produces. A null module result is
 * turned into a NullPointerException.
 */
package com.jalvivex.core.modules;

import app.command.ComponentRegistry;
import app.core2.AppLogger;
import app.device.policy.FamilyObjectLoader;
import storage.SettingsStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideFamilyObjectManagerFactory implements Factory<FamilyObjectLoader> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  /**
   * Named as a remote service but holds a ComponentRegistry; the value reaches the module
   * parameter by position.
   */
  private final Provider<ComponentRegistry> remoteServiceProvider;

  /**
   * This is SettingsStore from the storage package, a distinct type from the SettingsStorage that
   * the debug report and family devices factories take.
   */
  private final Provider<SettingsStore> settingsStorageProvider;

  public CoreModule_ProvideFamilyObjectManagerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<ExecutorService> executorServiceProvider,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<SettingsStore> settingsStorageProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.remoteServiceProvider = remoteServiceProvider;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public FamilyObjectLoader get() {
    // Providers are queried in parameter order, logger first and settings store last. An exception
    // stops the remaining lookups.
    return provideFamilyObjectManager(module, loggerProvider.get(), executorServiceProvider.get(), remoteServiceProvider.get(), settingsStorageProvider.get());
  }

  public static CoreModule_ProvideFamilyObjectManagerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<ExecutorService> executorServiceProvider,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<SettingsStore> settingsStorageProvider) {
    return new CoreModule_ProvideFamilyObjectManagerFactory(module, loggerProvider, executorServiceProvider, remoteServiceProvider, settingsStorageProvider);
  }

  public static FamilyObjectLoader provideFamilyObjectManager(CoreModule instance, AppLogger logger,
      ExecutorService executorService, ComponentRegistry remoteService,
      SettingsStore settingsStorage) {
    return Preconditions.checkNotNullFromProvides(instance.provideFamilyObjectManager(logger, executorService, remoteService, settingsStorage));
  }
}
