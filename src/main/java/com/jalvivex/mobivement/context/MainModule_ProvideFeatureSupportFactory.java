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
public final class MainModule_ProvideFeatureSupportFactory implements Factory<RecommendedSiteSource> {
  private final MainModule module;

  public MainModule_ProvideFeatureSupportFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public RecommendedSiteSource get() {
    return provideFeatureSupport(module);
  }

  public static MainModule_ProvideFeatureSupportFactory create(MainModule module) {
    return new MainModule_ProvideFeatureSupportFactory(module);
  }

  public static RecommendedSiteSource provideFeatureSupport(MainModule instance) {
    // A null result from provideFeatureSupport throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureSupport());
  }
}
