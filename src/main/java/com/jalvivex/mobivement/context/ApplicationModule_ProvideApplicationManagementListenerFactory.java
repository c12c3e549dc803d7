package com.jalvivex.mobivement.context;

import app.control.RestrictionService;
import app.core.LicenseStatus;
import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import app.settings.SettingsStorage;

import com.jalvivex.core.appmgmt.AppManagementListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import singleapp.SingleAppPolicy;

/**
 * Singleton-scoped AppManagementListener. get() does not cache, so a new listener is built on each
 * call unless the holder of this factory caches it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideApplicationManagementListenerFactory implements Factory<AppManagementListener> {
  private final ApplicationModule module;

  /**
   * The listener depends on a RestrictionService. Calling this provider may build that service,
   * with its own dependencies, before the listener exists.
   */
  private final Provider<RestrictionService> applicationControlManagerProvider;

  private final Provider<SingleAppPolicy> singleAppPolicyProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<LicenseStatus> preventUninstallationFacadeProvider;

  private final Provider<DevicePolicyController> deviceSecurityManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  /**
   * Only stores providers, so constructing this factory never builds a RestrictionService or any
   * other dependency.
   */
  public ApplicationModule_ProvideApplicationManagementListenerFactory(ApplicationModule module,
      Provider<RestrictionService> applicationControlManagerProvider,
      Provider<SingleAppPolicy> singleAppPolicyProvider,
      Provider<SettingsStorage> applicationSettingsProvider, Provider<AppLogger> loggerProvider,
      Provider<LicenseStatus> preventUninstallationFacadeProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.applicationControlManagerProvider = applicationControlManagerProvider;
    this.singleAppPolicyProvider = singleAppPolicyProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.loggerProvider = loggerProvider;
    this.preventUninstallationFacadeProvider = preventUninstallationFacadeProvider;
    this.deviceSecurityManagerProvider = deviceSecurityManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public AppManagementListener get() {
    // Providers are fetched in parameter order, starting with the RestrictionService. The listener
    // is built only after all seven resolve.
    return provideApplicationManagementListener(module, applicationControlManagerProvider.get(), singleAppPolicyProvider.get(), applicationSettingsProvider.get(), loggerProvider.get(), preventUninstallationFacadeProvider.get(), deviceSecurityManagerProvider.get(), notificationServiceProvider.get());
  }

  public static ApplicationModule_ProvideApplicationManagementListenerFactory create(
      ApplicationModule module, Provider<RestrictionService> applicationControlManagerProvider,
      Provider<SingleAppPolicy> singleAppPolicyProvider,
      Provider<SettingsStorage> applicationSettingsProvider, Provider<AppLogger> loggerProvider,
      Provider<LicenseStatus> preventUninstallationFacadeProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new ApplicationModule_ProvideApplicationManagementListenerFactory(module, applicationControlManagerProvider, singleAppPolicyProvider, applicationSettingsProvider, loggerProvider, preventUninstallationFacadeProvider, deviceSecurityManagerProvider, notificationServiceProvider);
  }

  /**
   * Static path for callers with concrete values. A null return from the module method throws
   * NullPointerException.
   */
  public static AppManagementListener provideApplicationManagementListener(
      ApplicationModule instance, RestrictionService applicationControlManager,
      SingleAppPolicy singleAppPolicy, SettingsStorage applicationSettings, AppLogger logger,
      LicenseStatus preventUninstallationFacade, DevicePolicyController deviceSecurityManager,
      NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationManagementListener(applicationControlManager, singleAppPolicy, applicationSettings, logger, preventUninstallationFacade, deviceSecurityManager, notificationService));
  }
}
