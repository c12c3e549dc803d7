/*
 * Hands a SettingsStore from its provider to CoreModule.provideBonusTimeManager and returns the
 * resulting BonusTimeStore, rejecting null.
 */
package com.jalvivex.core.modules;

import app.dayLimit.BonusTimeStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import storage.SettingsStore;

/**
 * The singleton scope is only recorded here. get() below calls the module again each time, so
 * reuse of one store depends on caching outside this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideBonusTimeManagerFactory implements Factory<BonusTimeStore> {
  private final CoreModule module;

  private final Provider<SettingsStore> settingsStorageProvider;

  public CoreModule_ProvideBonusTimeManagerFactory(CoreModule module,
      Provider<SettingsStore> settingsStorageProvider) {
    this.module = module;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public BonusTimeStore get() {
    return provideBonusTimeManager(module, settingsStorageProvider.get());
  }

  public static CoreModule_ProvideBonusTimeManagerFactory create(CoreModule module,
      Provider<SettingsStore> settingsStorageProvider) {
    return new CoreModule_ProvideBonusTimeManagerFactory(module, settingsStorageProvider);
  }

  /**
   * Usable without a factory when a SettingsStore is already at hand. A null store from the module
   * raises NullPointerException.
   */
  public static BonusTimeStore provideBonusTimeManager(CoreModule instance,
      SettingsStore settingsStorage) {
    return Preconditions.checkNotNullFromProvides(instance.provideBonusTimeManager(settingsStorage));
  }
}
