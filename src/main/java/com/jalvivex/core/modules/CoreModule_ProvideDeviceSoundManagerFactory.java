/*
 * Supplies DeviceSoundManager from an AppLogger and an AudioManager. Both are taken from their
 * Providers when get() runs and forwarded to CoreModule.provideDeviceSoundManager. The constructor
 * and create only store references, so neither dependency is resolved at construction. The
 * module's result must be non-null or checkNotNullFromProvides throws.
 */
package com.jalvivex.core.modules;

import app.agent.DeviceSoundManager;
import app.core2.AppLogger;

import android.media.AudioManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideDeviceSoundManagerFactory implements Factory<DeviceSoundManager> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  public CoreModule_ProvideDeviceSoundManagerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<AudioManager> audioManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public DeviceSoundManager get() {
    // The logger Provider is queried before the audio manager Provider. If the logger lookup
    // throws, no AudioManager is requested and the module is not called.
    return provideDeviceSoundManager(module, loggerProvider.get(), audioManagerProvider.get());
  }

  public static CoreModule_ProvideDeviceSoundManagerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<AudioManager> audioManagerProvider) {
    return new CoreModule_ProvideDeviceSoundManagerFactory(module, loggerProvider, audioManagerProvider);
  }

  /**
   * The parameter order, logger and then audio manager, mirrors the module method and the order
   * used in get().
   */
  public static DeviceSoundManager provideDeviceSoundManager(CoreModule instance, AppLogger logger,
      AudioManager audioManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceSoundManager(logger, audioManager));
  }
}
