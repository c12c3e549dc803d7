/*
 * Supplies TrackingActivityLifecycleCallbacks for Dagger from
 * CoreModule.provideTrackingActivityLifecycleCallbacks, using the AnalyticsManager from the
 * injected provider. get delegates to provideInstance, which resolves that provider and passes the
 * manager to the proxy method. The proxy method calls the module and refuses a null result.
 */
package com.jalvivex.core.modules;

import app.shared.core.analytics.AnalyticsManager;
import app.shared.core.analytics.TrackingActivityLifecycleCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideTrackingActivityLifecycleCallbacksFactory
    implements Factory<TrackingActivityLifecycleCallbacks> {
  private final CoreModule module;

  /**
   * The callbacks receive whichever AnalyticsManager binding the graph wires in here; this class
   * does not choose between managers.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CoreModule_ProvideTrackingActivityLifecycleCallbacksFactory(
      CoreModule module, Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public TrackingActivityLifecycleCallbacks get() {
    return provideInstance(module, analyticsManagerProvider);
  }

  public static CoreModule_ProvideTrackingActivityLifecycleCallbacksFactory create(
      CoreModule module, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new CoreModule_ProvideTrackingActivityLifecycleCallbacksFactory(
        module, analyticsManagerProvider);
  }

  public static TrackingActivityLifecycleCallbacks provideInstance(
      CoreModule module, Provider<AnalyticsManager> analyticsManagerProvider) {
    return proxyProvideTrackingActivityLifecycleCallbacks(module, analyticsManagerProvider.get());
  }

  /**
   * Can be called directly when an AnalyticsManager is already at hand; a null from the module
   * throws a NullPointerException rather than returning.
   */
  public static TrackingActivityLifecycleCallbacks proxyProvideTrackingActivityLifecycleCallbacks(
      CoreModule instance, AnalyticsManager analyticsManager) {
    return Preconditions.checkNotNull(
        instance.provideTrackingActivityLifecycleCallbacks(analyticsManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
