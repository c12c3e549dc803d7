/*
 * Supplies a DeviceListViewModel.ViewModelFactory built by
 * ViewModelsModule.provideDeviceListViewModelFactory. That method receives device storage, the
 * notification service, a logger, the policy command service and settings storage. The constructor
 * and create() only hold the five providers. Each get() resolves all five in order and passes
 * them, with the module, to the static provide method. The static method checks that the module's
 * result is non-null before returning it.
 */
package com.jalvivex.mobivement.context;

import app.core2.AppLogger;
import app.remote.PolicyCommandService;
import app.settings.SettingsStorage;

import com.jalvivex.mobivement.ui.childdevices.DeviceListViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import storage.DeviceStorage;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ViewModelsModule_ProvideDeviceListViewModelFactoryFactory implements Factory<DeviceListViewModel.ViewModelFactory> {
  private final ViewModelsModule module;

  /**
   * Like the other provider fields, this is kept unresolved until get(), so constructing this
   * factory triggers no storage or network-facing objects.
   */
  private final Provider<DeviceStorage> deviceStorageProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<PolicyCommandService> remoteServiceProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  /**
   * Arguments are stored without validation. A null provider surfaces only when get() calls it.
   */
  public ViewModelsModule_ProvideDeviceListViewModelFactoryFactory(ViewModelsModule module,
      Provider<DeviceStorage> deviceStorageProvider,
      Provider<NotificationService> notificationServiceProvider, Provider<AppLogger> loggerProvider,
      Provider<PolicyCommandService> remoteServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    this.module = module;
    this.deviceStorageProvider = deviceStorageProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.loggerProvider = loggerProvider;
    this.remoteServiceProvider = remoteServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public DeviceListViewModel.ViewModelFactory get() {
    // Resolves providers in declaration order on every call: device storage, notification service,
    // logger, remote service, then settings. An exception from any of them stops the chain before
    // the module is called.
    return provideDeviceListViewModelFactory(module, deviceStorageProvider.get(), notificationServiceProvider.get(), loggerProvider.get(), remoteServiceProvider.get(), applicationSettingsProvider.get());
  }

  /**
   * Mirrors the constructor with identical parameter order.
   */
  public static ViewModelsModule_ProvideDeviceListViewModelFactoryFactory create(
      ViewModelsModule module, Provider<DeviceStorage> deviceStorageProvider,
      Provider<NotificationService> notificationServiceProvider, Provider<AppLogger> loggerProvider,
      Provider<PolicyCommandService> remoteServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    return new ViewModelsModule_ProvideDeviceListViewModelFactoryFactory(module, deviceStorageProvider, notificationServiceProvider, loggerProvider, remoteServiceProvider, applicationSettingsProvider);
  }

  public static DeviceListViewModel.ViewModelFactory provideDeviceListViewModelFactory(
      ViewModelsModule instance, DeviceStorage deviceStorage,
      NotificationService notificationService, AppLogger logger,
      PolicyCommandService remoteService, SettingsStorage applicationSettings) {
    // A null return from the module becomes a NullPointerException here, raised by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceListViewModelFactory(deviceStorage, notificationService, logger, remoteService, applicationSettings));
  }
}
