/*
 * Builds a PasswordPolicyManager by passing seven inputs to
 * PlatformDependentModule.providePasswordPolicyManager. The inputs are the platform value, the
 * system DevicePolicyManager and NotificationManager, a DevicePolicyController, a logger, a
 * TextManager and a NotificationDelivery. Providers are stored at construction and resolved only
 * when get() runs. The static providePasswordPolicyManager then calls the module and throws if it
 * returns null. Both the system DevicePolicyManager and a DevicePolicyController, the type the
 * device security manager factory builds, are handed in together, so the module receives both the
 * raw service and the app-level controller.
 */
package com.jalvivex.joint;

import app.device.policy.DevicePolicyController;
import app.device.policy.NotificationDelivery;
import app.device.policy.PasswordPolicyManager;

import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import text.TextManager;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlatformDependentModule_ProvidePasswordPolicyManagerFactory implements Factory<PasswordPolicyManager> {
  private final PlatformDependentModule module;

  /**
   * Unboxed to int in get(), so a null Integer throws NullPointerException before any other
   * provider is consulted.
   */
  private final Provider<Integer> platformProvider;

  private final Provider<DevicePolicyManager> devicePolicyManagerProvider;

  /**
   * Resolved right after the DevicePolicyManager. When this controller comes from the device
   * security manager factory, that factory first pulls its own LicenseManager and admin
   * ComponentName, so a failure there surfaces from this get().
   */
  private final Provider<DevicePolicyController> deviceSecurityManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<TextManager> textManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<NotificationDelivery> notificationMessageManagerProvider;

  public PlatformDependentModule_ProvidePasswordPolicyManagerFactory(PlatformDependentModule module,
      Provider<Integer> platformProvider,
      Provider<DevicePolicyManager> devicePolicyManagerProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<AppLogger> loggerProvider, Provider<TextManager> textManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationDelivery> notificationMessageManagerProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
    this.deviceSecurityManagerProvider = deviceSecurityManagerProvider;
    this.loggerProvider = loggerProvider;
    this.textManagerProvider = textManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.notificationMessageManagerProvider = notificationMessageManagerProvider;
  }

  @Override
  public PasswordPolicyManager get() {
    // All seven providers are resolved on every call, in this order, and the module is asked for a
    // new manager each time. This class does no caching, despite the singleton scope metadata.
    return providePasswordPolicyManager(module, platformProvider.get(), devicePolicyManagerProvider.get(), deviceSecurityManagerProvider.get(), loggerProvider.get(), textManagerProvider.get(), notificationManagerProvider.get(), notificationMessageManagerProvider.get());
  }

  /**
   * Static twin of the constructor used by generated component code; it passes the Providers
   * through unchanged and in the same order.
   */
  public static PlatformDependentModule_ProvidePasswordPolicyManagerFactory create(
      PlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<DevicePolicyManager> devicePolicyManagerProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<AppLogger> loggerProvider, Provider<TextManager> textManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationDelivery> notificationMessageManagerProvider) {
    return new PlatformDependentModule_ProvidePasswordPolicyManagerFactory(module, platformProvider, devicePolicyManagerProvider, deviceSecurityManagerProvider, loggerProvider, textManagerProvider, notificationManagerProvider, notificationMessageManagerProvider);
  }

  public static PasswordPolicyManager providePasswordPolicyManager(
      PlatformDependentModule instance, int platform, DevicePolicyManager devicePolicyManager,
      DevicePolicyController deviceSecurityManager, AppLogger logger, TextManager textManager,
      NotificationManager notificationManager,
      NotificationDelivery notificationMessageManager) {
    // The null check turns a null from the module into a NullPointerException here, so consumers
    // never receive a null manager.
    return Preconditions.checkNotNullFromProvides(instance.providePasswordPolicyManager(platform, devicePolicyManager, deviceSecurityManager, logger, textManager, notificationManager, notificationMessageManager));
  }
}
