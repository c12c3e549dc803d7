/*
 * Dagger factory for the PolicyConfiguration binding. Its get() resolves the recommended-site
 * source and passes it through provideRecommendedSitesFor to the module's
 * provideRecommendedSitesFilter, and a null result becomes a NullPointerException.
 */
package com.jalvivex.mobivement.context;

import app.policy.PolicyConfiguration;

import app.remote.RecommendedSiteSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideRecommendedSitesFilterFactory implements Factory<PolicyConfiguration> {
  private final ApplicationModule module;

  private final Provider<RecommendedSiteSource> recommendedSitesProvider;

  public ApplicationModule_ProvideRecommendedSitesFilterFactory(ApplicationModule module,
      Provider<RecommendedSiteSource> recommendedSitesProvider) {
    this.module = module;
    this.recommendedSitesProvider = recommendedSitesProvider;
  }

  // Nothing is cached here; each call builds a new PolicyConfiguration, and scoping is left to the
  // component.
  @Override
  public PolicyConfiguration get() {
    return provideRecommendedSitesFor(module, recommendedSitesProvider.get());
  }

  public static ApplicationModule_ProvideRecommendedSitesFilterFactory create(ApplicationModule module,
      Provider<RecommendedSiteSource> recommendedSitesProvider) {
    return new ApplicationModule_ProvideRecommendedSitesFilterFactory(module, recommendedSitesProvider);
  }

  // Static helper for a source that is already resolved; it applies the same null check.
  public static PolicyConfiguration provideRecommendedSitesFor(ApplicationModule instance,
      RecommendedSiteSource recommendedSites) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecommendedSitesFilter(recommendedSites));
  }
}
