package com.jalvivex.joint;

import app.agent.NotificationListener;

import app.core.LicenseStatus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import app.settings.SettingsStorage;

import device.admin.PreventRemovalAvailabilityProvider;

import storage.SmsStoreRegistry;

/**
 * The Named qualifier comes from the platform parameter. The provided listener itself carries no
 * qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ScreenMonitoringPlatformDependentModule_ProvideSpecialScreenMonitoringFactory implements Factory<NotificationListener> {
  private final ScreenMonitoringPlatformDependentModule module;

  private final Provider<Integer> platformProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  /**
   * Holds the LicenseStatus that is passed as the module's licenseStatus argument.
   */
  private final Provider<LicenseStatus> preventUninstallationFacadeProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  /**
   * The whole registry is passed in. The module calls getStore() on it only for platforms other
   * than 32768 and 65536.
   */
  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<PreventRemovalAvailabilityProvider> preventRemovalAvailabilityProvider;

  public ScreenMonitoringPlatformDependentModule_ProvideSpecialScreenMonitoringFactory(
      ScreenMonitoringPlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<LicenseStatus> preventUninstallationFacadeProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<PreventRemovalAvailabilityProvider> preventRemovalAvailabilityProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.preventUninstallationFacadeProvider = preventUninstallationFacadeProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.storageProvider = storageProvider;
    this.preventRemovalAvailabilityProvider = preventRemovalAvailabilityProvider;
  }

  @Override
  public NotificationListener get() {
    // Every provider, the registry included, is resolved even for platforms that receive the no-op
    // listener. The platform Integer is unboxed here, so a null one throws NullPointerException.
    return provideSpecialScreenMonitoring(module, platformProvider.get(), notificationServiceProvider.get(), preventUninstallationFacadeProvider.get(), applicationSettingsProvider.get(), storageProvider.get(), preventRemovalAvailabilityProvider.get());
  }

  public static ScreenMonitoringPlatformDependentModule_ProvideSpecialScreenMonitoringFactory create(
      ScreenMonitoringPlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<LicenseStatus> preventUninstallationFacadeProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<PreventRemovalAvailabilityProvider> preventRemovalAvailabilityProvider) {
    return new ScreenMonitoringPlatformDependentModule_ProvideSpecialScreenMonitoringFactory(module, platformProvider, notificationServiceProvider, preventUninstallationFacadeProvider, applicationSettingsProvider, storageProvider, preventRemovalAvailabilityProvider);
  }

  public static NotificationListener provideSpecialScreenMonitoring(
      ScreenMonitoringPlatformDependentModule instance, int platform,
      NotificationService notificationService, LicenseStatus preventUninstallationFacade,
      SettingsStorage applicationSettings, SmsStoreRegistry storage,
      PreventRemovalAvailabilityProvider preventRemovalAvailabilityProvider) {
    // The no-op lambda for the excluded platforms is non-null, so it passes this check just as the
    // RemovalAreaListener does.
    return Preconditions.checkNotNullFromProvides(instance.provideSpecialScreenMonitoring(platform, notificationService, preventUninstallationFacade, applicationSettings, storage, preventRemovalAvailabilityProvider));
  }
}
