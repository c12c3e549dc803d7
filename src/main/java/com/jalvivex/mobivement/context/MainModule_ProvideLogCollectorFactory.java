package com.jalvivex.mobivement.context;

import app.agent.InstallInfo;
import app.calls.PermissionProvider;
import app.capture.CallCapture;
import app.core2.AppLogger;
import app.settings.EditableSettingsStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import storage.SmsStoreRegistry;

/**
 * Builds the CallCapture from five dependencies. No instance is held, so repeated get() calls
 * produce repeated module calls unless the caller caches.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideLogCollectorFactory implements Factory<CallCapture> {
  private final MainModule module;

  private final Provider<EditableSettingsStorage> mobivementSettingsProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<InstallInfo> agentManagerProvider;

  private final Provider<PermissionProvider> callsManagementPermissionsProvider;

  /**
   * The providers are stored without null checks. A null provider fails only when get() first
   * calls it.
   */
  public MainModule_ProvideLogCollectorFactory(MainModule module,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<AppLogger> loggerProvider, Provider<SmsStoreRegistry> storageProvider,
      Provider<InstallInfo> agentManagerProvider,
      Provider<PermissionProvider> callsManagementPermissionsProvider) {
    this.module = module;
    this.mobivementSettingsProvider = mobivementSettingsProvider;
    this.loggerProvider = loggerProvider;
    this.storageProvider = storageProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.callsManagementPermissionsProvider = callsManagementPermissionsProvider;
  }

  @Override
  public CallCapture get() {
    // All five dependencies are resolved left to right before the module method runs. If one
    // provider throws, the module method is never called, but the earlier dependencies have
    // already been created.
    return provideCoreService(module, mobivementSettingsProvider.get(), loggerProvider.get(), storageProvider.get(), agentManagerProvider.get(), callsManagementPermissionsProvider.get());
  }

  public static MainModule_ProvideLogCollectorFactory create(MainModule module,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<AppLogger> loggerProvider, Provider<SmsStoreRegistry> storageProvider,
      Provider<InstallInfo> agentManagerProvider,
      Provider<PermissionProvider> callsManagementPermissionsProvider) {
    return new MainModule_ProvideLogCollectorFactory(module, mobivementSettingsProvider, loggerProvider, storageProvider, agentManagerProvider, callsManagementPermissionsProvider);
  }

  /**
   * Delegates to MainModule.provideLogCollector, not to a method named provideCoreService. A null
   * return throws NullPointerException.
   */
  public static CallCapture provideCoreService(MainModule instance,
      EditableSettingsStorage mobivementSettings, AppLogger log, SmsStoreRegistry storage,
      InstallInfo agentManager, PermissionProvider callsManagementPermissions) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogCollector(mobivementSettings, log, storage, agentManager, callsManagementPermissions));
  }
}
