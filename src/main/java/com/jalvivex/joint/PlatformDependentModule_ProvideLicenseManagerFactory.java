/*
 * Builds a LicenseManager from the platform value, a LicenseReadyRegistry, a logger and
 * SettingsStorage through PlatformDependentModule.provideLicenseManager. get() resolves all four
 * Providers and passes them to the static provideLicenseManager, which calls the module and throws
 * if it returns null. LicenseManager is also an input type of the device security manager factory
 * in this package.
 */
package com.jalvivex.joint;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import device.admin.LicenseReadyRegistry;
import device.admin.LicenseManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlatformDependentModule_ProvideLicenseManagerFactory implements Factory<LicenseManager> {
  private final PlatformDependentModule module;

  /**
   * Unboxed to int in get(), so a null Integer throws NullPointerException before the module runs.
   */
  private final Provider<Integer> platformProvider;

  /**
   * This Provider supplies a LicenseReadyRegistry, and that object is what the module receives in
   * its licenseKey parameter.
   */
  private final Provider<LicenseReadyRegistry> licenseKeyProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  public PlatformDependentModule_ProvideLicenseManagerFactory(PlatformDependentModule module,
      Provider<Integer> platformProvider, Provider<LicenseReadyRegistry> licenseKeyProvider,
      Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.licenseKeyProvider = licenseKeyProvider;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public LicenseManager get() {
    // Providers are resolved left to right on each call; a failure in one stops the call before
    // the module is reached.
    return provideLicenseManager(module, platformProvider.get(), licenseKeyProvider.get(), loggerProvider.get(), applicationSettingsProvider.get());
  }

  public static PlatformDependentModule_ProvideLicenseManagerFactory create(
      PlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<LicenseReadyRegistry> licenseKeyProvider, Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    return new PlatformDependentModule_ProvideLicenseManagerFactory(module, platformProvider, licenseKeyProvider, loggerProvider, applicationSettingsProvider);
  }

  public static LicenseManager provideLicenseManager(PlatformDependentModule instance, int platform,
      LicenseReadyRegistry licenseKey, AppLogger logger,
      SettingsStorage applicationSettings) {
    // The null check turns a null module result into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideLicenseManager(platform, licenseKey, logger, applicationSettings));
  }
}
