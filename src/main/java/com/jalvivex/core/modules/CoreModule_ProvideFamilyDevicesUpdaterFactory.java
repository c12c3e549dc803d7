/*
 * Builds a FamilyDevicesUpdater from six collaborators: device storage, settings storage, the
 * component registry, a network state reader, notifications and a logger. The constructor and
 * create only store the module and the six Providers. get() resolves each Provider once per call,
 * in that order, and passes the instances to the static provideFamilyDevicesUpdater, which calls
 * CoreModule and rejects a null result. Nothing is cached in the factory, so every get() call
 * reaches the module again.
 */
package com.jalvivex.core.modules;

import app.core2.AppLogger;
import app.device.policy.FamilyDevicesUpdater;
import app.network.NetworkStateReader;
import notifications.NotificationService;
import app.command.ComponentRegistry;
import app.settings.SettingsStorage;
import storage.DeviceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideFamilyDevicesUpdaterFactory implements Factory<FamilyDevicesUpdater> {
  private final CoreModule module;

  private final Provider<DeviceStorage> devicesProvider;

  private final Provider<SettingsStorage> settingsProvider;

  /**
   * The field name differs from the type it holds: this Provider yields a ComponentRegistry. It is
   * matched to the module parameter by position, not by name.
   */
  private final Provider<ComponentRegistry> servicesProvider;

  private final Provider<NetworkStateReader> networkProvider;

  private final Provider<NotificationService> notificationsProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideFamilyDevicesUpdaterFactory(CoreModule module,
      Provider<DeviceStorage> devicesProvider, Provider<SettingsStorage> settingsProvider,
      Provider<ComponentRegistry> servicesProvider, Provider<NetworkStateReader> networkProvider,
      Provider<NotificationService> notificationsProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.devicesProvider = devicesProvider;
    this.settingsProvider = settingsProvider;
    this.servicesProvider = servicesProvider;
    this.networkProvider = networkProvider;
    this.notificationsProvider = notificationsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FamilyDevicesUpdater get() {
    // Arguments are evaluated left to right. An exception from an early Provider, such as device
    // storage, stops the later ones from being queried and the module from being called.
    return provideFamilyDevicesUpdater(module, devicesProvider.get(), settingsProvider.get(), servicesProvider.get(), networkProvider.get(), notificationsProvider.get(), loggerProvider.get());
  }

  public static CoreModule_ProvideFamilyDevicesUpdaterFactory create(CoreModule module,
      Provider<DeviceStorage> devicesProvider, Provider<SettingsStorage> settingsProvider,
      Provider<ComponentRegistry> servicesProvider, Provider<NetworkStateReader> networkProvider,
      Provider<NotificationService> notificationsProvider, Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideFamilyDevicesUpdaterFactory(module, devicesProvider, settingsProvider, servicesProvider, networkProvider, notificationsProvider, loggerProvider);
  }

  public static FamilyDevicesUpdater provideFamilyDevicesUpdater(CoreModule instance,
      DeviceStorage devices, SettingsStorage settings, ComponentRegistry services,
      NetworkStateReader network, NotificationService notifications, AppLogger logger) {
    // A change to the parameter list of CoreModule.provideFamilyDevicesUpdater needs matching
    // changes here, in the static signature, in get(), in create and in the constructor.
    return Preconditions.checkNotNullFromProvides(instance.provideFamilyDevicesUpdater(devices, settings, services, network, notifications, logger));
  }
}
