/*
 * Supplies the SupportRequestBuilder binding by combining six dependencies through CoreModule's
 * provideSupportManager. On each call get() resolves the providers in constructor order: settings,
 * support service, debug report provider, whitelabel manager, install info, then device info. It
 * passes them positionally to the static method, which forwards to the module and rejects a null
 * result. The constructor, create and the static method keep the same parameter order. No instance
 * is held, so repeated get() calls build the value again.
 */
package com.jalvivex.core.modules;

import app.debug.DebugReportProvider;

import app.device.policy.SupportRequestBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.command.SupportService;

import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;

import app.agent.InstallInfo;

import device.DeviceInfo;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSupportManagerFactory implements Factory<SupportRequestBuilder> {
  private final CoreModule module;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<SupportService> supportServiceProvider;

  private final Provider<DebugReportProvider> debugReportProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  /**
   * Supplies the InstallInfo that the static method receives as installInfo.
   */
  private final Provider<InstallInfo> agentManagerProvider;

  /**
   * Supplies the DeviceInfo passed last to the module as deviceInfo.
   */
  private final Provider<DeviceInfo> deviceIdentificationManagerProvider;

  public CoreModule_ProvideSupportManagerFactory(CoreModule module,
      Provider<SettingsStorage> settingsProvider,
      Provider<SupportService> supportServiceProvider,
      Provider<DebugReportProvider> debugReportProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<InstallInfo> agentManagerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.supportServiceProvider = supportServiceProvider;
    this.debugReportProvider = debugReportProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.deviceIdentificationManagerProvider = deviceIdentificationManagerProvider;
  }

  @Override
  public SupportRequestBuilder get() {
    // All six providers are resolved before the module is called. If any provider throws, the
    // module is never reached, and the providers to its left have already been invoked.
    return provideSupportManager(module, settingsProvider.get(), supportServiceProvider.get(), debugReportProvider.get(), whitelabelManagerProvider.get(), agentManagerProvider.get(), deviceIdentificationManagerProvider.get());
  }

  public static CoreModule_ProvideSupportManagerFactory create(CoreModule module,
      Provider<SettingsStorage> settingsProvider, Provider<SupportService> supportServiceProvider,
      Provider<DebugReportProvider> debugReportProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<InstallInfo> agentManagerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider) {
    return new CoreModule_ProvideSupportManagerFactory(module, settingsProvider, supportServiceProvider, debugReportProvider, whitelabelManagerProvider, agentManagerProvider, deviceIdentificationManagerProvider);
  }

  public static SupportRequestBuilder provideSupportManager(CoreModule instance,
      SettingsStorage settings, SupportService supportService,
      DebugReportProvider debugReportProvider, WhitelabelManager whitelabelManager,
      InstallInfo installInfo, DeviceInfo deviceInfo) {
    return Preconditions.checkNotNullFromProvides(instance.provideSupportManager(settings, supportService, debugReportProvider, whitelabelManager, installInfo, deviceInfo));
  }
}
