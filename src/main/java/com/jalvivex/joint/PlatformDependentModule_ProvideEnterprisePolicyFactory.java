/*
 * Dagger factory for DevicePolicyState: get() resolves the platform code, logger, app settings,
 * admin ComponentName and DevicePolicyController, in that order, and forwards them to the module's
 * provideEnterprisePolicy. The module chooses among FeatureManagerKnox31, KnoxFeatureManager,
 * LgFeatureManager and NoOpPolicy; this class only gathers the inputs and null-checks the result.
 * Because the controller provider is resolved here, building this state also requires the
 * platform-dependent DevicePolicyController to be constructible.
 */
package com.jalvivex.joint;

import app.device.policy.DevicePolicyController;
import app.device.policy.DevicePolicyState;

import android.content.ComponentName;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlatformDependentModule_ProvideEnterprisePolicyFactory implements Factory<DevicePolicyState> {
  private final PlatformDependentModule module;

  /**
   * Boxed platform code; unboxing it for the module throws NullPointerException if the provider
   * yields null.
   */
  private final Provider<Integer> platformProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<app.settings.SettingsStorage> applicationSettingsProvider;

  /**
   * Admin component name; the module uses it only on the 1048576 path, where it goes to
   * LgFeatureManager.
   */
  private final Provider<ComponentName> adminComponentNameProvider;

  /**
   * DevicePolicyController supplier; the module likewise hands this only to LgFeatureManager.
   */
  private final Provider<DevicePolicyController> deviceSecurityManagerProvider;

  public PlatformDependentModule_ProvideEnterprisePolicyFactory(
      PlatformDependentModule module,
      Provider<Integer> platformProvider,
      Provider<AppLogger> loggerProvider,
      Provider<app.settings.SettingsStorage> applicationSettingsProvider,
      Provider<ComponentName> adminComponentNameProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.adminComponentNameProvider = adminComponentNameProvider;
    this.deviceSecurityManagerProvider = deviceSecurityManagerProvider;
  }

  @Override
  public DevicePolicyState get() {
    // Every provider is resolved on each call, even the inputs the chosen branch will not use;
    // get() caches nothing.
    return provideEnterprisePolicy(
        module,
        platformProvider.get(),
        loggerProvider.get(),
        applicationSettingsProvider.get(),
        adminComponentNameProvider.get(),
        deviceSecurityManagerProvider.get());
  }

  /**
   * settingsProvider is stored as applicationSettingsProvider and controllerProvider as
   * deviceSecurityManagerProvider; the mapping follows argument position.
   */
  public static PlatformDependentModule_ProvideEnterprisePolicyFactory create(
      PlatformDependentModule module,
      Provider<Integer> platformProvider,
      Provider<AppLogger> loggerProvider,
      Provider<app.settings.SettingsStorage> settingsProvider,
      Provider<ComponentName> adminComponentNameProvider,
      Provider<DevicePolicyController> controllerProvider) {
    return new PlatformDependentModule_ProvideEnterprisePolicyFactory(
        module,
        platformProvider,
        loggerProvider,
        settingsProvider,
        adminComponentNameProvider,
        controllerProvider);
  }

  /** Proxies {@link PlatformDependentModule#provideEnterprisePolicy(int, AppLogger, app.settings.SettingsStorage, ComponentName, DevicePolicyController)}. */
  public static DevicePolicyState provideEnterprisePolicy(
      PlatformDependentModule instance,
      int platform,
      AppLogger logger,
      app.settings.SettingsStorage settings,
      ComponentName adminComponentName,
      DevicePolicyController devicePolicyController) {
    // Throws NullPointerException on a null result. The module's NoOpPolicy fallback means an
    // unrecognised code still passes this check.
    return Preconditions.checkNotNullFromProvides(
        instance.provideEnterprisePolicy(
            platform, logger, settings, adminComponentName, devicePolicyController));
  }
}
