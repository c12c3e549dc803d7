/*
 * Yields an AudioManager through the module's provider method. create() and the constructor only
 * store the module, and each get() repeats the module call.
 */
package com.jalvivex.core.modules;

import android.media.AudioManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final CoreModule module;

  public CoreModule_ProvideAudioManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AudioManager get() {
    return provideAudioManager(module);
  }

  public static CoreModule_ProvideAudioManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideAudioManagerFactory(module);
  }

  /**
   * The static form lets generated code call the provider without a factory instance; a null
   * result throws.
   */
  public static AudioManager provideAudioManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioManager());
  }
}
