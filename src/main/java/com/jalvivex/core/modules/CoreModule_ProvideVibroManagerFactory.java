/*
 * Supplies VibrationPlayer by passing a Vibrator into CoreModule.provideVibroManager, drawing it
 * from its provider on each get call. The Vibrator comes through a Provider rather than as a
 * direct instance, so it is not fetched until get runs. The factory itself keeps no created player
 * between calls.
 */
package com.jalvivex.core.modules;

import app.agent.VibrationPlayer;

import android.os.Vibrator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideVibroManagerFactory implements Factory<VibrationPlayer> {
  private final CoreModule module;

  private final Provider<Vibrator> vibratorProvider;

  public CoreModule_ProvideVibroManagerFactory(CoreModule module,
      Provider<Vibrator> vibratorProvider) {
    this.module = module;
    this.vibratorProvider = vibratorProvider;
  }

  @Override
  public VibrationPlayer get() {
    return provideVibroManager(module, vibratorProvider.get());
  }

  public static CoreModule_ProvideVibroManagerFactory create(CoreModule module,
      Provider<Vibrator> vibratorProvider) {
    return new CoreModule_ProvideVibroManagerFactory(module, vibratorProvider);
  }

  public static VibrationPlayer provideVibroManager(CoreModule module, Vibrator vibrator) {
    // The null check makes a missing player fail here with a NullPointerException, at creation
    // time rather than later when something tries to vibrate.
    return Preconditions.checkNotNullFromProvides(module.provideVibroManager(vibrator));
  }
}
