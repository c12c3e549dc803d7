/*
 * Supplies ReportTimeRangeFactory by passing a Clock into the module's
 * provideReportTimeRangeFactory. get() resolves the Clock provider on each call, so the module
 * receives whatever Clock that provider yields at that moment. The static helper rejects a null
 * result with NullPointerException.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.time.Clock;

import javax.inject.Provider;

import reports.ReportTimeRangeFactory;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideReportTimeRangeFactoryFactory implements Factory<ReportTimeRangeFactory> {
  private final CoreModule module;

  private final Provider<Clock> clockProvider;

  public CoreModule_ProvideReportTimeRangeFactoryFactory(CoreModule module,
      Provider<Clock> clockProvider) {
    this.module = module;
    this.clockProvider = clockProvider;
  }

  @Override
  public ReportTimeRangeFactory get() {
    return provideReportTimeRangeFactory(module, clockProvider.get());
  }

  public static CoreModule_ProvideReportTimeRangeFactoryFactory create(CoreModule module,
      Provider<Clock> clockProvider) {
    return new CoreModule_ProvideReportTimeRangeFactoryFactory(module, clockProvider);
  }

  /**
   * Static so callers that already hold a Clock, such as a fixed one, can build the time-range
   * factory without a provider.
   */
  public static ReportTimeRangeFactory provideReportTimeRangeFactory(CoreModule instance,
      Clock clock) {
    return Preconditions.checkNotNullFromProvides(instance.provideReportTimeRangeFactory(clock));
  }
}
