/*
 * Hands out the Vibrator that CoreModule.provideVibrator returns. The factory stores only the
 * module because that method takes no dependencies, and get calls it again each time without
 * caching.
 */
package com.jalvivex.core.modules;

import android.os.Vibrator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideVibratorFactory implements Factory<Vibrator> {
  private final CoreModule module;

  public CoreModule_ProvideVibratorFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Vibrator get() {
    return provideVibrator(module);
  }

  public static CoreModule_ProvideVibratorFactory create(CoreModule module) {
    return new CoreModule_ProvideVibratorFactory(module);
  }

  public static Vibrator provideVibrator(CoreModule module) {
    // A null Vibrator from the module raises a NullPointerException here instead of reaching
    // injection sites.
    return Preconditions.checkNotNullFromProvides(module.provideVibrator());
  }
}
