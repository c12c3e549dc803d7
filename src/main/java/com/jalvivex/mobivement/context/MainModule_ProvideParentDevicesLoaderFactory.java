/*
 * Produces a ParentDevicesLoader by resolving a FamilyDevicesUpdater, a DeviceStorage, an
 * EditableSettingsStorage and a logger, then handing them in that order to
 * MainModule.provideParentDevicesLoader. The providers stay unresolved until get() runs, so
 * building the factory creates no dependencies. The static helper makes a null return from the
 * module fail with a NullPointerException.
 */
package com.jalvivex.mobivement.context;

import app.device.policy.FamilyDevicesUpdater;

import app.firebase.ParentDevicesLoader;

import app.core2.AppLogger;

import app.settings.EditableSettingsStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import storage.DeviceStorage;

/**
 * Singleton is recorded as scope metadata only. This factory does not cache, so each get() repeats
 * the module call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideParentDevicesLoaderFactory implements Factory<ParentDevicesLoader> {
  private final MainModule module;

  private final Provider<FamilyDevicesUpdater> updaterProvider;

  /**
   * This field is typed DeviceStorage and feeds the devices parameter, the second argument in the
   * call.
   */
  private final Provider<DeviceStorage> devicesProvider;

  private final Provider<EditableSettingsStorage> settingsProvider;

  private final Provider<AppLogger> loggerProvider;

  public MainModule_ProvideParentDevicesLoaderFactory(MainModule module,
      Provider<FamilyDevicesUpdater> updaterProvider, Provider<DeviceStorage> devicesProvider,
      Provider<EditableSettingsStorage> settingsProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.updaterProvider = updaterProvider;
    this.devicesProvider = devicesProvider;
    this.settingsProvider = settingsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ParentDevicesLoader get() {
    // The providers are resolved left to right, so the updater is obtained before the storage, the
    // settings and the logger. A failure in an earlier provider stops the later ones from being
    // requested.
    return provideParentDevicesLoader(module, updaterProvider.get(), devicesProvider.get(), settingsProvider.get(), loggerProvider.get());
  }

  public static MainModule_ProvideParentDevicesLoaderFactory create(MainModule module,
      Provider<FamilyDevicesUpdater> updaterProvider, Provider<DeviceStorage> devicesProvider,
      Provider<EditableSettingsStorage> settingsProvider, Provider<AppLogger> loggerProvider) {
    return new MainModule_ProvideParentDevicesLoaderFactory(module, updaterProvider, devicesProvider, settingsProvider, loggerProvider);
  }

  public static ParentDevicesLoader provideParentDevicesLoader(MainModule instance,
      FamilyDevicesUpdater updater, DeviceStorage devices, EditableSettingsStorage settings,
      AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideParentDevicesLoader(updater, devices, settings, logger));
  }
}
