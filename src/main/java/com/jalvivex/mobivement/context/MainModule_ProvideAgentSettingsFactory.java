package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import storage.SmsStoreRegistry;
import storage.TrafficDao;

/**
 * Scope is only recorded here. This factory keeps no instance, so every get() calls the module
 * method again unless the caller caches the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideAgentSettingsFactory implements Factory<TrafficDao> {
  private final MainModule module;

  private final Provider<SmsStoreRegistry> storageProvider;

  public MainModule_ProvideAgentSettingsFactory(MainModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public TrafficDao get() {
    return provideAgentSettings(module, storageProvider.get());
  }

  public static MainModule_ProvideAgentSettingsFactory create(MainModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    return new MainModule_ProvideAgentSettingsFactory(module, storageProvider);
  }

  /**
   * A null return from MainModule.provideSettingsStore throws NullPointerException here, so null
   * never reaches the graph.
   */
  public static TrafficDao provideAgentSettings(MainModule instance, SmsStoreRegistry storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideAgentSettings(storage));
  }
}
