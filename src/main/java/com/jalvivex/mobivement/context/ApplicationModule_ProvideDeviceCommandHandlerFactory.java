package com.jalvivex.mobivement.context;

import app.agent.InstallInfo;
import app.contacts.ContactsManager;
import app.core2.AppLogger;
import app.device.policy.TelephonyInfo;
import app.settings.EditableSettingsStorage;
import app.sms.SmsCapture;

import device.DeviceInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Binds SmsCapture with Singleton scope. get() itself does not cache, so each call constructs a
 * new SmsCapture through the module.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideDeviceCommandHandlerFactory implements Factory<SmsCapture> {
  private final ApplicationModule module;

  private final Provider<EditableSettingsStorage> mobivementSettingsProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<InstallInfo> agentManagerProvider;

  private final Provider<TelephonyInfo> telephonyInfoManagerProvider;

  private final Provider<DeviceInfo> deviceIdentificationManagerProvider;

  /**
   * All six providers are only stored and nothing is fetched here, so the graph can hold this
   * factory before its dependencies can be built.
   */
  public ApplicationModule_ProvideDeviceCommandHandlerFactory(ApplicationModule module,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<AppLogger> loggerProvider, Provider<ContactsManager> contactsManagerProvider,
      Provider<InstallInfo> agentManagerProvider,
      Provider<TelephonyInfo> telephonyInfoManagerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider) {
    this.module = module;
    this.mobivementSettingsProvider = mobivementSettingsProvider;
    this.loggerProvider = loggerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.telephonyInfoManagerProvider = telephonyInfoManagerProvider;
    this.deviceIdentificationManagerProvider = deviceIdentificationManagerProvider;
  }

  @Override
  public SmsCapture get() {
    // Each provider's get() runs in this order. Any side effects of building settings, logger,
    // contacts, install info, telephony info and device info happen in that sequence.
    return provideDeviceCommandHandler(module, mobivementSettingsProvider.get(), loggerProvider.get(), contactsManagerProvider.get(), agentManagerProvider.get(), telephonyInfoManagerProvider.get(), deviceIdentificationManagerProvider.get());
  }

  public static ApplicationModule_ProvideDeviceCommandHandlerFactory create(ApplicationModule module,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<AppLogger> loggerProvider, Provider<ContactsManager> contactsManagerProvider,
      Provider<InstallInfo> agentManagerProvider,
      Provider<TelephonyInfo> telephonyInfoManagerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider) {
    return new ApplicationModule_ProvideDeviceCommandHandlerFactory(module, mobivementSettingsProvider, loggerProvider, contactsManagerProvider, agentManagerProvider, telephonyInfoManagerProvider, deviceIdentificationManagerProvider);
  }

  /**
   * Passes the arguments straight to the module. If it returns null, checkNotNullFromProvides
   * throws NullPointerException instead of injecting null.
   */
  public static SmsCapture provideDeviceCommandHandler(ApplicationModule instance,
      EditableSettingsStorage mobivementSettings, AppLogger logger,
      ContactsManager contactsManager, InstallInfo agentManager,
      TelephonyInfo telephonyInfoManager, DeviceInfo deviceIdentificationManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceCommandHandler(mobivementSettings, logger, contactsManager, agentManager, telephonyInfoManager, deviceIdentificationManager));
  }
}
