/*
 * Supplies the TrafficStatisticsStorage by passing four dependencies, a TrafficDao, a Clock2, an
 * AppLogger and an ApplicationInfoHelper, to MainModule.provideTrafficStatisticsStorage. Each
 * dependency sits behind its own Provider, stored when the factory is built and read only when
 * get() runs. The static method does the same job for callers that already hold all four values.
 */
package com.jalvivex.mobivement.context;

import appinfo.ApplicationInfoHelper;
import traffic.TrafficStatisticsStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.schedule.Clock2;

import app.core2.AppLogger;

import storage.TrafficDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideTrafficStatisticsStorageFactory implements Factory<TrafficStatisticsStorage> {
  private final MainModule module;

  private final Provider<TrafficDao> trafficCollectionStorageProvider;

  private final Provider<Clock2> timeManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<ApplicationInfoHelper> applicationInfoHelperProvider;

  public MainModule_ProvideTrafficStatisticsStorageFactory(MainModule module,
      Provider<TrafficDao> trafficCollectionStorageProvider,
      Provider<Clock2> timeManagerProvider, Provider<AppLogger> loggerProvider,
      Provider<ApplicationInfoHelper> applicationInfoHelperProvider) {
    this.module = module;
    this.trafficCollectionStorageProvider = trafficCollectionStorageProvider;
    this.timeManagerProvider = timeManagerProvider;
    this.loggerProvider = loggerProvider;
    this.applicationInfoHelperProvider = applicationInfoHelperProvider;
  }

  /**
   * Reads the four providers left to right on each call, so the instances are obtained in the
   * order DAO, clock, logger, helper before the module method runs. No result is kept, so a second
   * call builds a second storage object unless something wrapping this factory caches it.
   */
  @Override
  public TrafficStatisticsStorage get() {
    return provideTrafficStatisticsStorage(module, trafficCollectionStorageProvider.get(), timeManagerProvider.get(), loggerProvider.get(), applicationInfoHelperProvider.get());
  }

  /**
   * Static entry point the component uses to build the factory; it only stores the providers and
   * calls none of them, so no dependency is created yet.
   */
  public static MainModule_ProvideTrafficStatisticsStorageFactory create(MainModule module,
      Provider<TrafficDao> trafficCollectionStorageProvider,
      Provider<Clock2> timeManagerProvider, Provider<AppLogger> loggerProvider,
      Provider<ApplicationInfoHelper> applicationInfoHelperProvider) {
    return new MainModule_ProvideTrafficStatisticsStorageFactory(module, trafficCollectionStorageProvider, timeManagerProvider, loggerProvider, applicationInfoHelperProvider);
  }

  /**
   * A null result from the module becomes a NullPointerException, so any TrafficStatisticsStorage
   * returned by this method is non-null.
   */
  public static TrafficStatisticsStorage provideTrafficStatisticsStorage(MainModule instance,
      TrafficDao trafficCollectionStorage, Clock2 timeManager, AppLogger logger,
      ApplicationInfoHelper applicationInfoHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrafficStatisticsStorage(trafficCollectionStorage, timeManager, logger, applicationInfoHelper));
  }
}
