package com.jalvivex.mobivement.context;

import app.device.policy.DashboardUrlChecker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dashboard.DashboardPolicy;

import javax.inject.Provider;

import app.remote.ServerUrls;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideDashboardUrlCheckerFactory implements Factory<DashboardUrlChecker> {
  private final ApplicationModule module;

  private final Provider<DashboardPolicy> dashboardPolicyProvider;

  private final Provider<ServerUrls> urlProvider;

  public ApplicationModule_ProvideDashboardUrlCheckerFactory(ApplicationModule module,
      Provider<DashboardPolicy> dashboardPolicyProvider, Provider<ServerUrls> urlProvider) {
    this.module = module;
    this.dashboardPolicyProvider = dashboardPolicyProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public DashboardUrlChecker get() {
    // Getting a checker first builds or fetches the DashboardPolicy through its provider, then the
    // server URLs.
    return provideDashboardUrlChecker(module, dashboardPolicyProvider.get(), urlProvider.get());
  }

  public static ApplicationModule_ProvideDashboardUrlCheckerFactory create(
      ApplicationModule module, Provider<DashboardPolicy> dashboardPolicyProvider,
      Provider<ServerUrls> urlProvider) {
    return new ApplicationModule_ProvideDashboardUrlCheckerFactory(module, dashboardPolicyProvider, urlProvider);
  }

  /**
   * Parameter names come from the module method, not from the types. Dagger matches dependencies
   * by type and qualifier, so renaming them changes nothing in the wiring.
   */
  public static DashboardUrlChecker provideDashboardUrlChecker(ApplicationModule instance,
      DashboardPolicy dashboardPolicyProvider, ServerUrls urlProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDashboardUrlChecker(dashboardPolicyProvider, urlProvider));
  }
}
