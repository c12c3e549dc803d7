/*
 * Builds the FirebaseService binding from five dependencies: settings storage, a
 * ComponentRegistry, the FirebaseDatabase, the logger and the InstalledAppManager. The constructor
 * only stores providers, and nothing is resolved until get(). get() pulls one instance from each
 * provider and hands them, with the module, to the static provideFirebaseService. That method
 * forwards them to ApplicationModule.provideFirebaseService and rejects a null result.
 */
package com.jalvivex.mobivement.context;

import app.device.policy.InstalledAppManager;

import app.settings.SettingsStorage;

import app.firebase.FirebaseService;

import app.command.ComponentRegistry;

import app.core2.AppLogger;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideFirebaseServiceFactory implements Factory<FirebaseService> {
  private final ApplicationModule module;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  /**
   * Supplies a ComponentRegistry, which the module receives as its remoteService argument.
   */
  private final Provider<ComponentRegistry> remoteServiceProvider;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  public ApplicationModule_ProvideFirebaseServiceFactory(ApplicationModule module,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider, Provider<AppLogger> loggerProvider,
      Provider<InstalledAppManager> applicationManagerProvider) {
    this.module = module;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.remoteServiceProvider = remoteServiceProvider;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.loggerProvider = loggerProvider;
    this.applicationManagerProvider = applicationManagerProvider;
  }

  @Override
  public FirebaseService get() {
    // Java evaluates arguments left to right, so the providers are resolved in field order. If one
    // throws, the later providers and the module method are not called, and nothing is cached
    // between calls.
    return provideFirebaseService(module, applicationSettingsProvider.get(), remoteServiceProvider.get(), firebaseDatabaseProvider.get(), loggerProvider.get(), applicationManagerProvider.get());
  }

  public static ApplicationModule_ProvideFirebaseServiceFactory create(
      ApplicationModule module, Provider<SettingsStorage> applicationSettingsProvider,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider, Provider<AppLogger> loggerProvider,
      Provider<InstalledAppManager> applicationManagerProvider) {
    return new ApplicationModule_ProvideFirebaseServiceFactory(module, applicationSettingsProvider, remoteServiceProvider, firebaseDatabaseProvider, loggerProvider, applicationManagerProvider);
  }

  /**
   * Public and static, so a caller that already holds the five dependencies can build the service
   * directly without providers. The arguments reach the module unchanged and in the same order.
   */
  public static FirebaseService provideFirebaseService(ApplicationModule instance,
      SettingsStorage applicationSettings, ComponentRegistry remoteService,
      FirebaseDatabase firebaseDatabase, AppLogger logger,
      InstalledAppManager applicationManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseService(applicationSettings, remoteService, firebaseDatabase, logger, applicationManager));
  }
}
