package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.schedule.Clock2;
import app.schedule.ScheduleManager;

import app.core2.AppLogger;

/**
 * Binding for ScheduleManager with Singleton scope recorded. No instance is held, so each get()
 * calls the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideScheduleManagerFactory implements Factory<ScheduleManager> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<Clock2> timeManagerProvider;

  public CoreModule_ProvideScheduleManagerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<Clock2> timeManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.timeManagerProvider = timeManagerProvider;
  }

  /**
   * The logger is resolved before the clock, following the argument order.
   */
  @Override
  public ScheduleManager get() {
    return provideScheduleManager(module, loggerProvider.get(), timeManagerProvider.get());
  }

  public static CoreModule_ProvideScheduleManagerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<Clock2> timeManagerProvider) {
    return new CoreModule_ProvideScheduleManagerFactory(module, loggerProvider, timeManagerProvider);
  }

  /**
   * Calls provideScheduleManager on the module. A null result throws NullPointerException instead
   * of reaching consumers.
   */
  public static ScheduleManager provideScheduleManager(CoreModule instance, AppLogger logger,
      Clock2 timeManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideScheduleManager(logger, timeManager));
  }
}
