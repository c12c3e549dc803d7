/*
 * Builds the EmergencyGestureDetector from a logger and a VibrationPlayer through
 * MainModule.provideEmergencyDetector. get resolves the logger before the vibration player, each
 * from its own provider, and hands both to the static provideEmergencyDetector, which calls the
 * module and rejects a null return. Nothing is cached, so every get repeats both lookups and the
 * module call.
 */
package com.jalvivex.mobivement.context;

import app.agent.VibrationPlayer;
import app.core2.AppLogger;
import app.emergency.EmergencyGestureDetector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideEmergencyDetectorFactory implements Factory<EmergencyGestureDetector> {
  private final MainModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<VibrationPlayer> vibroManagerProvider;

  public MainModule_ProvideEmergencyDetectorFactory(MainModule module,
      Provider<AppLogger> loggerProvider, Provider<VibrationPlayer> vibroManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.vibroManagerProvider = vibroManagerProvider;
  }

  @Override
  public EmergencyGestureDetector get() {
    // If the logger provider throws, the vibration player is never requested and no detector is
    // built.
    return provideEmergencyDetector(module, loggerProvider.get(), vibroManagerProvider.get());
  }

  public static MainModule_ProvideEmergencyDetectorFactory create(MainModule module,
      Provider<AppLogger> loggerProvider, Provider<VibrationPlayer> vibroManagerProvider) {
    return new MainModule_ProvideEmergencyDetectorFactory(module, loggerProvider, vibroManagerProvider);
  }

  /**
   * Adds only the null check around the module call. Any checks on the logger or the vibration
   * player belong to the module.
   */
  public static EmergencyGestureDetector provideEmergencyDetector(MainModule instance,
      AppLogger log, VibrationPlayer vibroManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideEmergencyDetector(log, vibroManager));
  }
}
