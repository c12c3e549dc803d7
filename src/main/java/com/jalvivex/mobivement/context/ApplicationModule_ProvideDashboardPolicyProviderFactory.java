package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dashboard.DashboardPolicy;

import javax.inject.Provider;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import app.policy.vanilla.LockdownIconLoader;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideDashboardPolicyProviderFactory implements Factory<DashboardPolicy> {
  private final ApplicationModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<LockdownIconLoader> vanillaPolicyHelperProvider;

  /**
   * The providers are stored unresolved, so no logger, settings or icon loader is built until
   * get() runs.
   */
  public ApplicationModule_ProvideDashboardPolicyProviderFactory(ApplicationModule module,
      Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<LockdownIconLoader> vanillaPolicyHelperProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.vanillaPolicyHelperProvider = vanillaPolicyHelperProvider;
  }

  @Override
  public DashboardPolicy get() {
    // The URL checker binding takes this DashboardPolicy as a dependency, so a failure while
    // building it also stops that checker from being built.
    return provideDashboardPolicyProvider(module, loggerProvider.get(), applicationSettingsProvider.get(), vanillaPolicyHelperProvider.get());
  }

  public static ApplicationModule_ProvideDashboardPolicyProviderFactory create(
      ApplicationModule module, Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<LockdownIconLoader> vanillaPolicyHelperProvider) {
    return new ApplicationModule_ProvideDashboardPolicyProviderFactory(module, loggerProvider, applicationSettingsProvider, vanillaPolicyHelperProvider);
  }

  /**
   * This is static so the component can call the module directly with ready instances, without a
   * factory object. Argument order must match the module method's parameters.
   */
  public static DashboardPolicy provideDashboardPolicyProvider(ApplicationModule instance,
      AppLogger logger, SettingsStorage applicationSettings,
      LockdownIconLoader vanillaPolicyHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideDashboardPolicyProvider(logger, applicationSettings, vanillaPolicyHelper));
  }
}
