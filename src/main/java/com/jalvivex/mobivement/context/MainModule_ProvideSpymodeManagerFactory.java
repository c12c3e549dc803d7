/*
 * Supplies a SplashActivityEnabler by calling MainModule.provideSpymodeManager, which takes no
 * dependencies, so the factory holds nothing but the module instance.
 */
package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.device.SplashActivityEnabler;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideSpymodeManagerFactory implements Factory<SplashActivityEnabler> {
  private final MainModule module;

  public MainModule_ProvideSpymodeManagerFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Each call runs the module method again, because the factory stores no result; the static
   * helper throws a NullPointerException if the module returns null.
   */
  @Override
  public SplashActivityEnabler get() {
    return provideSpymodeManager(module);
  }

  public static MainModule_ProvideSpymodeManagerFactory create(MainModule module) {
    return new MainModule_ProvideSpymodeManagerFactory(module);
  }

  public static SplashActivityEnabler provideSpymodeManager(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSpymodeManager());
  }
}
