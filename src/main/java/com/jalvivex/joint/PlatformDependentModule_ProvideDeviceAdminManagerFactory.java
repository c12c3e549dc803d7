/*
 * Dagger factory for AdminController: get() resolves four providers, namely the platform code,
 * logger, DevicePolicyController and DevicePolicyManager, and passes them to the module's
 * provideDeviceAdminManager. All four are resolved before the module method runs, so a failure
 * while building any of them, such as the platform-dependent DevicePolicyController, surfaces from
 * this factory's get(). Nothing is cached here; repeated calls return fresh results unless the
 * component wraps the factory.
 */
package com.jalvivex.joint;

import app.device.policy.DevicePolicyController;

import android.app.admin.DevicePolicyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

import device.admin.AdminController;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlatformDependentModule_ProvideDeviceAdminManagerFactory implements Factory<AdminController> {
  private final PlatformDependentModule module;

  /**
   * Boxed platform code, unboxed to int on the way into the module; a null value would throw
   * NullPointerException at that point.
   */
  private final Provider<Integer> platformProvider;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Supplies the DevicePolicyController that provideDeviceSecurityManager chose for the detected
   * platform.
   */
  private final Provider<DevicePolicyController> deviceSecurityManagerProvider;

  private final Provider<DevicePolicyManager> devicePolicyManagerProvider;

  public PlatformDependentModule_ProvideDeviceAdminManagerFactory(
      PlatformDependentModule module,
      Provider<Integer> platformProvider,
      Provider<AppLogger> loggerProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<DevicePolicyManager> devicePolicyManagerProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.loggerProvider = loggerProvider;
    this.deviceSecurityManagerProvider = deviceSecurityManagerProvider;
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
  }

  @Override
  public AdminController get() {
    // Providers are resolved in the order the module's parameters appear: platform, logger,
    // controller, then DevicePolicyManager.
    return provideDeviceAdminManager(
        module,
        platformProvider.get(),
        loggerProvider.get(),
        deviceSecurityManagerProvider.get(),
        devicePolicyManagerProvider.get());
  }

  /**
   * controllerProvider is stored as deviceSecurityManagerProvider; the mapping follows argument
   * position, not name.
   */
  public static PlatformDependentModule_ProvideDeviceAdminManagerFactory create(
      PlatformDependentModule module,
      Provider<Integer> platformProvider,
      Provider<AppLogger> loggerProvider,
      Provider<DevicePolicyController> controllerProvider,
      Provider<DevicePolicyManager> devicePolicyManagerProvider) {
    return new PlatformDependentModule_ProvideDeviceAdminManagerFactory(
        module, platformProvider, loggerProvider, controllerProvider, devicePolicyManagerProvider);
  }

  /**
   * Proxies {@link PlatformDependentModule#provideDeviceAdminManager(int, AppLogger, DevicePolicyController, DevicePolicyManager)}.
   */
  public static AdminController provideDeviceAdminManager(
      PlatformDependentModule instance,
      int platform,
      AppLogger logger,
      DevicePolicyController devicePolicyController,
      DevicePolicyManager devicePolicyManager) {
    // Rejects a null AdminController from the module with NullPointerException before it reaches
    // the component.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDeviceAdminManager(
            platform, logger, devicePolicyController, devicePolicyManager));
  }
}
