package com.jalvivex.mobivement.context;

import app.util.AppVersionInfo;

import app.capture.CallCapture;
import app.capture.SmsCapture;

import app.agent.StorageStats;

import app.device.policy.TelephonyInfo;
import app.device.policy.DevicePolicyController;

import com.jalvivex.core.hardware.wifi.WiFiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.device.DeviceStateProvider;
import app.device.DeviceStatusProvider;

import javax.inject.Provider;

import app.settings.EditableSettingsStorage;

import storage.SmsStoreRegistry;

import app.wifi.WifiSignalStrengthProvider;

import device.DeviceInfo;

import app.agent.InstallInfo;

import app.core2.AppLogger;

/**
 * A Named qualifier takes part in this binding. The component matches at least some dependencies
 * by type and name together, not by type alone.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ApplicationModule_ProvideDeviceStatusProviderFactory implements Factory<DeviceStatusProvider> {
  private final ApplicationModule module;

  private final Provider<EditableSettingsStorage> mobivementSettingsProvider;

  private final Provider<DevicePolicyController> deviceSecurityManagerProvider;

  private final Provider<AppVersionInfo> applicationUtilityProvider;

  private final Provider<SmsCapture> smsLogCollectorProvider;

  /**
   * This binding consumes DeviceStateProvider. Asking for a DeviceStatusProvider first builds or
   * fetches the state provider and its dependencies.
   */
  private final Provider<DeviceStateProvider> deviceStateProvider;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<CallCapture> callLogsManagerProvider;

  private final Provider<WifiSignalStrengthProvider> wifiSignalStrengthProvider;

  private final Provider<WiFiManager> wiFiManagerProvider;

  private final Provider<TelephonyInfo> telephonyInfoManagerProvider;

  /**
   * The external and internal StorageStats providers share a type, and only their qualifier keeps
   * them apart. Swapping them here, in the constructor or in get() would compile and silently
   * exchange external and internal figures.
   */
  private final Provider<StorageStats> externalMemUsageProvider;

  private final Provider<StorageStats> internalMemUsageProvider;

  private final Provider<DeviceInfo> deviceIdentificationManagerProvider;

  private final Provider<InstallInfo> agentManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Only providers are stored. Nothing is resolved until get() runs.
   */
  public ApplicationModule_ProvideDeviceStatusProviderFactory(ApplicationModule module,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<AppVersionInfo> applicationUtilityProvider,
      Provider<SmsCapture> smsLogCollectorProvider,
      Provider<DeviceStateProvider> deviceStateProvider,
      Provider<SmsStoreRegistry> storageProvider, Provider<CallCapture> callLogsManagerProvider,
      Provider<WifiSignalStrengthProvider> wifiSignalStrengthProvider,
      Provider<WiFiManager> wiFiManagerProvider,
      Provider<TelephonyInfo> telephonyInfoManagerProvider,
      Provider<StorageStats> externalMemUsageProvider,
      Provider<StorageStats> internalMemUsageProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider,
      Provider<InstallInfo> agentManagerProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.mobivementSettingsProvider = mobivementSettingsProvider;
    this.deviceSecurityManagerProvider = deviceSecurityManagerProvider;
    this.applicationUtilityProvider = applicationUtilityProvider;
    this.smsLogCollectorProvider = smsLogCollectorProvider;
    this.deviceStateProvider = deviceStateProvider;
    this.storageProvider = storageProvider;
    this.callLogsManagerProvider = callLogsManagerProvider;
    this.wifiSignalStrengthProvider = wifiSignalStrengthProvider;
    this.wiFiManagerProvider = wiFiManagerProvider;
    this.telephonyInfoManagerProvider = telephonyInfoManagerProvider;
    this.externalMemUsageProvider = externalMemUsageProvider;
    this.internalMemUsageProvider = internalMemUsageProvider;
    this.deviceIdentificationManagerProvider = deviceIdentificationManagerProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DeviceStatusProvider get() {
    // All fifteen dependencies are resolved in argument order. A throw from an earlier provider
    // leaves later ones unbuilt, and both StorageStats values keep external before internal.
    return provideDeviceStatusProvider(module, mobivementSettingsProvider.get(), deviceSecurityManagerProvider.get(), applicationUtilityProvider.get(), smsLogCollectorProvider.get(), deviceStateProvider.get(), storageProvider.get(), callLogsManagerProvider.get(), wifiSignalStrengthProvider.get(), wiFiManagerProvider.get(), telephonyInfoManagerProvider.get(), externalMemUsageProvider.get(), internalMemUsageProvider.get(), deviceIdentificationManagerProvider.get(), agentManagerProvider.get(), loggerProvider.get());
  }

  /**
   * The component calls this with providers for every dependency, including the two same-typed
   * StorageStats providers. Their order here must stay external, then internal.
   */
  public static ApplicationModule_ProvideDeviceStatusProviderFactory create(
      ApplicationModule module,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<AppVersionInfo> applicationUtilityProvider,
      Provider<SmsCapture> smsLogCollectorProvider,
      Provider<DeviceStateProvider> deviceStateProvider,
      Provider<SmsStoreRegistry> storageProvider, Provider<CallCapture> callLogsManagerProvider,
      Provider<WifiSignalStrengthProvider> wifiSignalStrengthProvider,
      Provider<WiFiManager> wiFiManagerProvider,
      Provider<TelephonyInfo> telephonyInfoManagerProvider,
      Provider<StorageStats> externalMemUsageProvider,
      Provider<StorageStats> internalMemUsageProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider,
      Provider<InstallInfo> agentManagerProvider, Provider<AppLogger> loggerProvider) {
    return new ApplicationModule_ProvideDeviceStatusProviderFactory(module, mobivementSettingsProvider, deviceSecurityManagerProvider, applicationUtilityProvider, smsLogCollectorProvider, deviceStateProvider, storageProvider, callLogsManagerProvider, wifiSignalStrengthProvider, wiFiManagerProvider, telephonyInfoManagerProvider, externalMemUsageProvider, internalMemUsageProvider, deviceIdentificationManagerProvider, agentManagerProvider, loggerProvider);
  }

  /**
   * Positional arguments must match the module method. In particular, external memory usage comes
   * before internal, and nothing but position tells the two apart here.
   */
  public static DeviceStatusProvider provideDeviceStatusProvider(ApplicationModule instance,
      EditableSettingsStorage mobivementSettings,
      DevicePolicyController deviceSecurityManager, AppVersionInfo applicationUtility,
      SmsCapture smsLogCollector, DeviceStateProvider deviceState, SmsStoreRegistry storage,
      CallCapture callLogsManager, WifiSignalStrengthProvider wifiSignalStrength,
      WiFiManager wiFiManager, TelephonyInfo telephonyInfoManager,
      StorageStats externalMemUsage, StorageStats internalMemUsage,
      DeviceInfo deviceIdentificationManager, InstallInfo agentManager, AppLogger logger) {
    // A null DeviceStatusProvider from the module is rejected here with a NullPointerException
    // before any consumer receives it.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceStatusProvider(mobivementSettings, deviceSecurityManager, applicationUtility, smsLogCollector, deviceState, storage, callLogsManager, wifiSignalStrength, wiFiManager, telephonyInfoManager, externalMemUsage, internalMemUsage, deviceIdentificationManager, agentManager, logger));
  }
}
