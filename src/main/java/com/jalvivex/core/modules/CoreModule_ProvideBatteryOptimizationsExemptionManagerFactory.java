/*
 * Supplies a PowerStateHolder to Dagger by taking a PowerManager, a ResultCallback and an
 * AppLogger from their providers and handing them to
 * CoreModule.provideBatteryOptimizationsExemptionManager. The factory holds only the module and
 * the three providers and keeps no built object, so any single-instance behaviour that the scope
 * annotation records has to come from whatever wraps this factory.
 */
package com.jalvivex.core.modules;

import android.os.PowerManager;

import com.jalvivex.core.android.PowerStateHolder;
import com.jalvivex.core.android.ResultCallback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideBatteryOptimizationsExemptionManagerFactory implements Factory<PowerStateHolder> {
  private final CoreModule module;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<ResultCallback> settingsNavigatorProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideBatteryOptimizationsExemptionManagerFactory(CoreModule module,
      Provider<PowerManager> powerManagerProvider,
      Provider<ResultCallback> settingsNavigatorProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.powerManagerProvider = powerManagerProvider;
    this.settingsNavigatorProvider = settingsNavigatorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PowerStateHolder get() {
    // Each call resolves all three dependencies afresh, left to right, before the module runs. If
    // one provider throws, the later ones are never asked and no holder is built.
    return provideBatteryOptimizationsExemptionManager(module, powerManagerProvider.get(), settingsNavigatorProvider.get(), loggerProvider.get());
  }

  public static CoreModule_ProvideBatteryOptimizationsExemptionManagerFactory create(CoreModule module,
      Provider<PowerManager> powerManagerProvider,
      Provider<ResultCallback> settingsNavigatorProvider, Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideBatteryOptimizationsExemptionManagerFactory(module, powerManagerProvider, settingsNavigatorProvider, loggerProvider);
  }

  public static PowerStateHolder provideBatteryOptimizationsExemptionManager(CoreModule instance,
      PowerManager powerManager, ResultCallback settingsNavigator, AppLogger logger) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideBatteryOptimizationsExemptionManager(powerManager, settingsNavigator, logger));
  }
}
