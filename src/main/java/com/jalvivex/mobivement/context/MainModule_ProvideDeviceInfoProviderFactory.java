package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.remote.RecommendedSiteSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideDeviceInfoProviderFactory implements Factory<RecommendedSiteSource> {
  private final MainModule module;

  public MainModule_ProvideDeviceInfoProviderFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public RecommendedSiteSource get() {
    return provideDeviceInfoProvider(module);
  }

  public static MainModule_ProvideDeviceInfoProviderFactory create(MainModule module) {
    return new MainModule_ProvideDeviceInfoProviderFactory(module);
  }

  public static RecommendedSiteSource provideDeviceInfoProvider(MainModule instance) {
    // A null result from provideFeatureSupport throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureSupport());
  }
}
