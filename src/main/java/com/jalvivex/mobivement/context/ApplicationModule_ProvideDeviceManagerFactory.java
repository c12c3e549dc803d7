package com.jalvivex.mobivement.context;

import app.agent.DeviceManager;

import device.DeviceInfo;

import applock.AppLockManager;

import app.device.policy.TelephonyInfo;
import app.device.policy.InstalledAppManager;
import app.device.policy.DevicePolicyController;

import com.jalvivex.core.hardware.wifi.WiFiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.device.SplashActivityEnabler;
import app.device.DeviceStatusProvider;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import app.command.ComponentRegistry;

import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;

import storage.SmsStoreRegistry;

import app.schedule.ScheduleManager;

import notifications.NotificationService;

import app.core2.AppLogger;

import app.geofence.GeofencePolicyLoader;

import app.background.tracking.PositionPolicyReader;

/**
 * Every get() builds or fetches all eighteen dependencies. This includes the device status
 * provider, which in turn pulls in the device state provider and its own chain.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideDeviceManagerFactory implements Factory<DeviceManager> {
  private final ApplicationModule module;

  private final Provider<ComponentRegistry> remoteServiceProvider;

  private final Provider<EditableSettingsStorage> applicationSettingsProvider;

  private final Provider<AppLockManager> appLockManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<ScheduleManager> scheduleManagerProvider;

  private final Provider<DevicePolicyController> deviceSecurityManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Field names do not follow the types. The component matches providers by type, so this field
   * receives whatever is bound to SplashActivityEnabler, whatever the name says.
   */
  private final Provider<SplashActivityEnabler> spymodeManagerProvider;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  /**
   * DeviceStatusProvider is itself built from DeviceStateProvider. Asking for a DeviceManager can
   * therefore build both, unless the component already caches them.
   */
  private final Provider<DeviceStatusProvider> deviceStatusProvider;

  private final Provider<DeviceInfo> deviceIdentificationManagerProvider;

  private final Provider<WiFiManager> wifiManagerProvider;

  private final Provider<TelephonyInfo> telephonyInfoManagerProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  private final Provider<GeofencePolicyLoader> geofencePolicyModelProvider;

  private final Provider<PositionPolicyReader> positionPolicyModelProvider;

  /**
   * Every provider here has a distinct type, so a misordered argument fails to compile rather than
   * wiring the wrong object. This class is generated, so the order changes only with the module
   * method.
   */
  public ApplicationModule_ProvideDeviceManagerFactory(ApplicationModule module,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<EditableSettingsStorage> applicationSettingsProvider,
      Provider<AppLockManager> appLockManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<AppLogger> loggerProvider, Provider<SplashActivityEnabler> spymodeManagerProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<DeviceStatusProvider> deviceStatusProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider,
      Provider<WiFiManager> wifiManagerProvider,
      Provider<TelephonyInfo> telephonyInfoManagerProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<GeofencePolicyLoader> geofencePolicyModelProvider,
      Provider<PositionPolicyReader> positionPolicyModelProvider) {
    this.module = module;
    this.remoteServiceProvider = remoteServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.appLockManagerProvider = appLockManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.scheduleManagerProvider = scheduleManagerProvider;
    this.deviceSecurityManagerProvider = deviceSecurityManagerProvider;
    this.loggerProvider = loggerProvider;
    this.spymodeManagerProvider = spymodeManagerProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.deviceStatusProvider = deviceStatusProvider;
    this.deviceIdentificationManagerProvider = deviceIdentificationManagerProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.telephonyInfoManagerProvider = telephonyInfoManagerProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.storageProvider = storageProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
    this.geofencePolicyModelProvider = geofencePolicyModelProvider;
    this.positionPolicyModelProvider = positionPolicyModelProvider;
  }

  @Override
  public DeviceManager get() {
    // Dependencies are resolved left to right, from the remote service down to the position policy
    // reader. An exception from one leaves all later ones unbuilt for this call.
    return provideDeviceManager(module, remoteServiceProvider.get(), applicationSettingsProvider.get(), appLockManagerProvider.get(), notificationServiceProvider.get(), scheduleManagerProvider.get(), deviceSecurityManagerProvider.get(), loggerProvider.get(), spymodeManagerProvider.get(), applicationManagerProvider.get(), deviceStatusProvider.get(), deviceIdentificationManagerProvider.get(), wifiManagerProvider.get(), telephonyInfoManagerProvider.get(), executorServiceProvider.get(), storageProvider.get(), whitelabelManagerProvider.get(), geofencePolicyModelProvider.get(), positionPolicyModelProvider.get());
  }

  /**
   * Takes providers, not instances, so the component can pass scoped providers and every get()
   * still goes through them.
   */
  public static ApplicationModule_ProvideDeviceManagerFactory create(ApplicationModule module,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<EditableSettingsStorage> applicationSettingsProvider,
      Provider<AppLockManager> appLockManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<AppLogger> loggerProvider, Provider<SplashActivityEnabler> spymodeManagerProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<DeviceStatusProvider> deviceStatusProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider,
      Provider<WiFiManager> wifiManagerProvider,
      Provider<TelephonyInfo> telephonyInfoManagerProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<GeofencePolicyLoader> geofencePolicyModelProvider,
      Provider<PositionPolicyReader> positionPolicyModelProvider) {
    return new ApplicationModule_ProvideDeviceManagerFactory(module, remoteServiceProvider, applicationSettingsProvider, appLockManagerProvider, notificationServiceProvider, scheduleManagerProvider, deviceSecurityManagerProvider, loggerProvider, spymodeManagerProvider, applicationManagerProvider, deviceStatusProvider, deviceIdentificationManagerProvider, wifiManagerProvider, telephonyInfoManagerProvider, executorServiceProvider, storageProvider, whitelabelManagerProvider, geofencePolicyModelProvider, positionPolicyModelProvider);
  }

  /**
   * The caller supplies finished instances here. What is done with them is decided entirely by the
   * module's provideDeviceManager.
   */
  public static DeviceManager provideDeviceManager(ApplicationModule instance,
      ComponentRegistry remoteService, EditableSettingsStorage applicationSettings,
      AppLockManager appLockManager, NotificationService notificationService,
      ScheduleManager scheduleManager, DevicePolicyController deviceSecurityManager,
      AppLogger logger, SplashActivityEnabler spymodeManager,
      InstalledAppManager applicationManager, DeviceStatusProvider deviceStatus,
      DeviceInfo deviceIdentificationManager, WiFiManager wifiManager,
      TelephonyInfo telephonyInfoManager, ExecutorService executorService,
      SmsStoreRegistry storage, WhitelabelManager whitelabelManager,
      GeofencePolicyLoader geofencePolicyModel, PositionPolicyReader positionPolicyModel) {
    // A null DeviceManager from the module stops here with a NullPointerException instead of
    // reaching injection sites.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceManager(remoteService, applicationSettings, appLockManager, notificationService, scheduleManager, deviceSecurityManager, logger, spymodeManager, applicationManager, deviceStatus, deviceIdentificationManager, wifiManager, telephonyInfoManager, executorService, storage, whitelabelManager, geofencePolicyModel, positionPolicyModel));
  }
}
