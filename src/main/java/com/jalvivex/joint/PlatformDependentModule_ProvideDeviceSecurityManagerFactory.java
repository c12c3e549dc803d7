/*
 * Builds a DevicePolicyController via PlatformDependentModule.provideDeviceSecurityManager. Its
 * inputs are the platform value, a logger, the system DevicePolicyManager, a LicenseManager and
 * the admin ComponentName. Providers are stored at construction and resolved only in get(), which
 * forwards to the static method that calls the module and rejects null. LicenseManager is the type
 * built by the license manager factory in this package. DevicePolicyController is in turn an input
 * type of the application manager and password policy factories, so this binding sits between
 * those in the chain.
 */
package com.jalvivex.joint;

import app.device.policy.DevicePolicyController;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

import device.admin.LicenseManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlatformDependentModule_ProvideDeviceSecurityManagerFactory implements Factory<DevicePolicyController> {
  private final PlatformDependentModule module;

  /**
   * Unboxed to int when passed on, so a null Integer fails with NullPointerException before any
   * manager is built.
   */
  private final Provider<Integer> platformProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<DevicePolicyManager> devicePolicyManagerProvider;

  /**
   * Resolved before the admin ComponentName, so if building the LicenseManager throws, the
   * ComponentName provider is never called.
   */
  private final Provider<LicenseManager> licenseManagerProvider;

  private final Provider<ComponentName> adminComponentNameProvider;

  public PlatformDependentModule_ProvideDeviceSecurityManagerFactory(
      PlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<AppLogger> loggerProvider,
      Provider<DevicePolicyManager> devicePolicyManagerProvider,
      Provider<LicenseManager> licenseManagerProvider,
      Provider<ComponentName> adminComponentNameProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.loggerProvider = loggerProvider;
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.adminComponentNameProvider = adminComponentNameProvider;
  }

  @Override
  public DevicePolicyController get() {
    // Every call resolves all five providers again and asks the module for a controller; any
    // sharing of one controller is not done by this class.
    return provideDeviceSecurityManager(module, platformProvider.get(), loggerProvider.get(), devicePolicyManagerProvider.get(), licenseManagerProvider.get(), adminComponentNameProvider.get());
  }

  public static PlatformDependentModule_ProvideDeviceSecurityManagerFactory create(
      PlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<AppLogger> loggerProvider,
      Provider<DevicePolicyManager> devicePolicyManagerProvider,
      Provider<LicenseManager> licenseManagerProvider,
      Provider<ComponentName> adminComponentNameProvider) {
    return new PlatformDependentModule_ProvideDeviceSecurityManagerFactory(module, platformProvider, loggerProvider, devicePolicyManagerProvider, licenseManagerProvider, adminComponentNameProvider);
  }

  public static DevicePolicyController provideDeviceSecurityManager(PlatformDependentModule instance,
      int platform, AppLogger logger, DevicePolicyManager devicePolicyManager,
      LicenseManager licenseManager, ComponentName adminComponentName) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceSecurityManager(platform, logger, devicePolicyManager, licenseManager, adminComponentName));
  }
}
