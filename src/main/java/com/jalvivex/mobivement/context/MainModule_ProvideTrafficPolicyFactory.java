package com.jalvivex.mobivement.context;

import traffic.TrafficSnapshotStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

import storage.SettingsStore;

/**
 * Dagger factory for TrafficSnapshotStorage, built by MainModule.provideTrafficPolicy. It does no
 * caching of its own, despite the Singleton metadata.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideTrafficPolicyFactory implements Factory<TrafficSnapshotStorage> {
  private final MainModule module;

  private final Provider<AppLogger> loggerProvider;

  /**
   * This provider supplies storage.SettingsStore, which is a different type from
   * app.settings.SettingsStorage.
   */
  private final Provider<SettingsStore> settingsStorageProvider;

  public MainModule_ProvideTrafficPolicyFactory(MainModule module, Provider<AppLogger> loggerProvider,
      Provider<SettingsStore> settingsStorageProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public TrafficSnapshotStorage get() {
    return provideTrafficPolicy(module, loggerProvider.get(), settingsStorageProvider.get());
  }

  public static MainModule_ProvideTrafficPolicyFactory create(MainModule module,
      Provider<AppLogger> loggerProvider, Provider<SettingsStore> settingsStorageProvider) {
    return new MainModule_ProvideTrafficPolicyFactory(module, loggerProvider, settingsStorageProvider);
  }

  public static TrafficSnapshotStorage provideTrafficPolicy(MainModule module, AppLogger logger,
      SettingsStore settingsStorage) {
    // A null return from the module method is turned into a NullPointerException, because the
    // binding is not @Nullable.
    return Preconditions.checkNotNullFromProvides(module.provideTrafficPolicy(logger, settingsStorage));
  }
}
