/*
 * Builds an InstalledAppManager by passing twelve inputs to
 * PlatformDependentModule.provideApplicationManager. The inputs range from system services
 * (ActivityManager, PackageManager, NotificationManager) to app-level settings, policy,
 * notification and device-info objects. Each input is held as a Provider and resolved only inside
 * get(), which forwards the values through the static provideApplicationManager; that method calls
 * the module and refuses a null result. The platform value comes from a Provider<Integer> and is
 * unboxed to int on the way. No instance is kept here, so repeated get() calls invoke the module
 * method each time.
 */
package com.jalvivex.joint;

import app.device.policy.InstalledAppManager;
import app.device.policy.DevicePolicyController;
import app.device.policy.NotificationDelivery;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import text.TextManager;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import device.DeviceInfo;

/**
 * The Named entry records that a javax.inject.Named qualifier applies among this binding's inputs.
 * Its value is not visible in this class, so any rebinding must match the module's own
 * annotations.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlatformDependentModule_ProvideApplicationManagerFactory implements Factory<InstalledAppManager> {
  private final PlatformDependentModule module;

  /**
   * Boxed platform value. get() passes it to an int parameter, so a null from this Provider throws
   * NullPointerException during unboxing, before the module is reached.
   */
  private final Provider<Integer> platformProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<TextManager> textManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  /**
   * The same ComponentName type is also consumed by the multiple-user factory in this package, so
   * a change to how it is bound affects both managers.
   */
  private final Provider<ComponentName> adminComponentNameProvider;

  /**
   * DevicePolicyController is the type the device security manager factory in this package
   * produces. Resolving this provider can therefore build that controller, with its own inputs,
   * before this manager.
   */
  private final Provider<DevicePolicyController> deviceSecurityManagerProvider;

  private final Provider<NotificationDelivery> notificationMessageManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<DeviceInfo> deviceIdentificationManagerProvider;

  /**
   * Parameters are taken positionally by create() and by get() through the static method, so their
   * order must stay identical in all three places. A swap between two Providers of the same type
   * would compile and wire the wrong value.
   */
  public PlatformDependentModule_ProvideApplicationManagerFactory(
      PlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<AppLogger> loggerProvider, Provider<ActivityManager> activityManagerProvider,
      Provider<PackageManager> packageManagerProvider, Provider<TextManager> textManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<ComponentName> adminComponentNameProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<NotificationDelivery> notificationMessageManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.loggerProvider = loggerProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.textManagerProvider = textManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.adminComponentNameProvider = adminComponentNameProvider;
    this.deviceSecurityManagerProvider = deviceSecurityManagerProvider;
    this.notificationMessageManagerProvider = notificationMessageManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.deviceIdentificationManagerProvider = deviceIdentificationManagerProvider;
  }

  @Override
  public InstalledAppManager get() {
    // All twelve providers are resolved on every call, whether or not the module uses each value.
    // An exception from any of them aborts the call before the module runs.
    return provideApplicationManager(module, platformProvider.get(), loggerProvider.get(), activityManagerProvider.get(), packageManagerProvider.get(), textManagerProvider.get(), notificationManagerProvider.get(), applicationSettingsProvider.get(), adminComponentNameProvider.get(), deviceSecurityManagerProvider.get(), notificationMessageManagerProvider.get(), notificationServiceProvider.get(), deviceIdentificationManagerProvider.get());
  }

  /**
   * Static twin of the constructor for generated component code. It adds no checks and passes the
   * arguments through in the same order.
   */
  public static PlatformDependentModule_ProvideApplicationManagerFactory create(
      PlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<AppLogger> loggerProvider, Provider<ActivityManager> activityManagerProvider,
      Provider<PackageManager> packageManagerProvider, Provider<TextManager> textManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<ComponentName> adminComponentNameProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<NotificationDelivery> notificationMessageManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider) {
    return new PlatformDependentModule_ProvideApplicationManagerFactory(module, platformProvider, loggerProvider, activityManagerProvider, packageManagerProvider, textManagerProvider, notificationManagerProvider, applicationSettingsProvider, adminComponentNameProvider, deviceSecurityManagerProvider, notificationMessageManagerProvider, notificationServiceProvider, deviceIdentificationManagerProvider);
  }

  /**
   * Direct entry point for callers that already hold every input. The platform value is taken as a
   * primitive int here, not as the boxed Integer.
   */
  public static InstalledAppManager provideApplicationManager(PlatformDependentModule instance,
      int platform, AppLogger logger, ActivityManager activityManager,
      PackageManager packageManager, TextManager textManager,
      NotificationManager notificationManager, SettingsStorage applicationSettings,
      ComponentName adminComponentName, DevicePolicyController deviceSecurityManager,
      NotificationDelivery notificationMessageManager, NotificationService notificationService,
      DeviceInfo deviceIdentificationManager) {
    // Wraps the module call so that a null return becomes a NullPointerException at this point
    // instead of a null injected into consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationManager(platform, logger, activityManager, packageManager, textManager, notificationManager, applicationSettings, adminComponentName, deviceSecurityManager, notificationMessageManager, notificationService, deviceIdentificationManager));
  }
}
