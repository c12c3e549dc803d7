package com.jalvivex.mobivement.context;

import battery.BatteryChargingListener;

import app.device.policy.DevicePolicyController;

import com.jalvivex.mobivement.android.AutoTimeSetting;
import com.jalvivex.mobivement.android.AutoTimeZoneSetting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.device.DeviceStateProvider;

import javax.inject.Provider;

import app.policy.processor.PolicyProcessor;

import app.settings.EditableSettingsStorage;

import app.accessibility.AccessibilityMonitor;

import app.core2.AppLogger;

import device.admin.LicenseManager;

/**
 * DeviceStatusProvider takes this binding as a dependency. The module method here takes plain
 * instances, so adding DeviceStatusProvider to it would form a cycle that Dagger rejects at build
 * time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideDeviceStateProviderFactory implements Factory<DeviceStateProvider> {
  private final ApplicationModule module;

  private final Provider<EditableSettingsStorage> mobivementSettingsProvider;

  private final Provider<DevicePolicyController> deviceSecurityManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<PolicyProcessor> policyProcessorProvider;

  private final Provider<LicenseManager> licenseManagerProvider;

  private final Provider<BatteryChargingListener> batteryChargingListenerProvider;

  /**
   * The time and time-zone trackers are distinct types. Swapping these two arguments fails to
   * compile rather than crossing them.
   */
  private final Provider<AutoTimeSetting> timeSettingsTrackerProvider;

  private final Provider<AutoTimeZoneSetting> timeZoneSettingsTrackerProvider;

  private final Provider<AccessibilityMonitor> accessibilityManagerProvider;

  /**
   * The constructor only stores providers. No settings, policy controller or tracker is created
   * until get() runs.
   */
  public ApplicationModule_ProvideDeviceStateProviderFactory(ApplicationModule module,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<AppLogger> loggerProvider, Provider<PolicyProcessor> policyProcessorProvider,
      Provider<LicenseManager> licenseManagerProvider,
      Provider<BatteryChargingListener> batteryChargingListenerProvider,
      Provider<AutoTimeSetting> timeSettingsTrackerProvider,
      Provider<AutoTimeZoneSetting> timeZoneSettingsTrackerProvider,
      Provider<AccessibilityMonitor> accessibilityManagerProvider) {
    this.module = module;
    this.mobivementSettingsProvider = mobivementSettingsProvider;
    this.deviceSecurityManagerProvider = deviceSecurityManagerProvider;
    this.loggerProvider = loggerProvider;
    this.policyProcessorProvider = policyProcessorProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.batteryChargingListenerProvider = batteryChargingListenerProvider;
    this.timeSettingsTrackerProvider = timeSettingsTrackerProvider;
    this.timeZoneSettingsTrackerProvider = timeZoneSettingsTrackerProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
  }

  @Override
  public DeviceStateProvider get() {
    // Resolution runs left to right, from the settings storage to the accessibility monitor. An
    // exception from an earlier provider leaves the later ones unbuilt.
    return provideDeviceStateProvider(module, mobivementSettingsProvider.get(), deviceSecurityManagerProvider.get(), loggerProvider.get(), policyProcessorProvider.get(), licenseManagerProvider.get(), batteryChargingListenerProvider.get(), timeSettingsTrackerProvider.get(), timeZoneSettingsTrackerProvider.get(), accessibilityManagerProvider.get());
  }

  public static ApplicationModule_ProvideDeviceStateProviderFactory create(ApplicationModule module,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<AppLogger> loggerProvider,
      Provider<PolicyProcessor> policyProcessorProvider,
      Provider<LicenseManager> licenseManagerProvider,
      Provider<BatteryChargingListener> batteryChargingListenerProvider,
      Provider<AutoTimeSetting> timeSettingsTrackerProvider,
      Provider<AutoTimeZoneSetting> timeZoneSettingsTrackerProvider,
      Provider<AccessibilityMonitor> accessibilityManagerProvider) {
    return new ApplicationModule_ProvideDeviceStateProviderFactory(module, mobivementSettingsProvider, deviceSecurityManagerProvider, loggerProvider, policyProcessorProvider, licenseManagerProvider, batteryChargingListenerProvider, timeSettingsTrackerProvider, timeZoneSettingsTrackerProvider, accessibilityManagerProvider);
  }

  /**
   * This static path lets the component bypass the factory object. Arguments are positional and
   * must match the module method's parameter order.
   */
  public static DeviceStateProvider provideDeviceStateProvider(ApplicationModule instance,
      EditableSettingsStorage mobivementSettings,
      DevicePolicyController deviceSecurityManager, AppLogger logger,
      PolicyProcessor policyProcessor, LicenseManager licenseManager,
      BatteryChargingListener batteryChargingListener, AutoTimeSetting timeSettingsTracker,
      AutoTimeZoneSetting timeZoneSettingsTracker, AccessibilityMonitor accessibilityManager) {
    // A null DeviceStateProvider from the module fails here with a NullPointerException, not at a
    // later use.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceStateProvider(mobivementSettings, deviceSecurityManager, logger, policyProcessor, licenseManager, batteryChargingListener, timeSettingsTracker, timeZoneSettingsTracker, accessibilityManager));
  }
}
