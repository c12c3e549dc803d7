package com.jalvivex.joint;

import app.receivers.RefreshTrigger;

import app.device.policy.DevicePolicyController;
import app.device.policy.EventLogger;

import android.os.Handler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import app.whatsnew.WhatsNewScreen;

import device.admin.LicenseManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlatformDependentModule_ProvideSamsungElmLauncherFactory implements Factory<RefreshTrigger> {
  private final PlatformDependentModule module;

  /**
   * Boxed Integer from the named platform binding. It is unboxed to int when handed to the module,
   * so a null value would throw NullPointerException.
   */
  private final Provider<Integer> platformProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<DevicePolicyController> deviceSecurityManagerProvider;

  private final Provider<LicenseManager> licenseManagerProvider;

  private final Provider<EventLogger> eventsManagerProvider;

  private final Provider<WhatsNewScreen> whatsNewProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<Handler> handlerProvider;

  public PlatformDependentModule_ProvideSamsungElmLauncherFactory(PlatformDependentModule module,
      Provider<Integer> platformProvider, Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<LicenseManager> licenseManagerProvider,
      Provider<EventLogger> eventsManagerProvider, Provider<WhatsNewScreen> whatsNewProvider,
      Provider<AppLogger> loggerProvider, Provider<Handler> handlerProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.deviceSecurityManagerProvider = deviceSecurityManagerProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.whatsNewProvider = whatsNewProvider;
    this.loggerProvider = loggerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public RefreshTrigger get() {
    // All nine providers are resolved eagerly on every call, in this fixed order, before the
    // module method runs. An exception from any provider stops the ones after it.
    return provideSamsungElmLauncher(module, platformProvider.get(), applicationSettingsProvider.get(), notificationServiceProvider.get(), deviceSecurityManagerProvider.get(), licenseManagerProvider.get(), eventsManagerProvider.get(), whatsNewProvider.get(), loggerProvider.get(), handlerProvider.get());
  }

  /**
   * Each provider has a distinct type, so reordering the arguments fails to compile instead of
   * silently miswiring.
   */
  public static PlatformDependentModule_ProvideSamsungElmLauncherFactory create(
      PlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<LicenseManager> licenseManagerProvider,
      Provider<EventLogger> eventsManagerProvider, Provider<WhatsNewScreen> whatsNewProvider,
      Provider<AppLogger> loggerProvider, Provider<Handler> handlerProvider) {
    return new PlatformDependentModule_ProvideSamsungElmLauncherFactory(module, platformProvider, applicationSettingsProvider, notificationServiceProvider, deviceSecurityManagerProvider, licenseManagerProvider, eventsManagerProvider, whatsNewProvider, loggerProvider, handlerProvider);
  }

  public static RefreshTrigger provideSamsungElmLauncher(PlatformDependentModule instance,
      int platform, SettingsStorage applicationSettings,
      NotificationService notificationService, DevicePolicyController deviceSecurityManager,
      LicenseManager licenseManager, EventLogger eventsManager, WhatsNewScreen whatsNew,
      AppLogger logger, Handler handler) {
    // A null result from the module is rejected here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSamsungElmLauncher(platform, applicationSettings, notificationService, deviceSecurityManager, licenseManager, eventsManager, whatsNew, logger, handler));
  }
}
