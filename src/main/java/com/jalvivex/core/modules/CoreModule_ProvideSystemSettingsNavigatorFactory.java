/*
 * Supplies the ResultCallback binding by calling CoreModule's provideSystemSettingsNavigator with
 * an AppLogger resolved from its provider. get() fetches the logger on each call and routes
 * through the static method, which rejects a null return from the module. The static method can
 * also be called directly with an already resolved logger.
 */
package com.jalvivex.core.modules;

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
public final class CoreModule_ProvideSystemSettingsNavigatorFactory implements Factory<ResultCallback> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideSystemSettingsNavigatorFactory(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ResultCallback get() {
    return provideSystemSettingsNavigator(module, loggerProvider.get());
  }

  public static CoreModule_ProvideSystemSettingsNavigatorFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideSystemSettingsNavigatorFactory(module, loggerProvider);
  }

  public static ResultCallback provideSystemSettingsNavigator(CoreModule instance,
      AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideSystemSettingsNavigator(logger));
  }
}
