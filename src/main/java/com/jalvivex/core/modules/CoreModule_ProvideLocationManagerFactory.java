/*
 * Supplies the platform LocationManager from the no-argument CoreModule.provideLocationManager.
 * get() forwards straight to the static helper, which rejects null with a NullPointerException. No
 * instance is cached here, so each get() asks the module again.
 */
package com.jalvivex.core.modules;

import android.location.LocationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty qualifier metadata means this LocationManager binding is unqualified.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final CoreModule module;

  public CoreModule_ProvideLocationManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(module);
  }

  public static CoreModule_ProvideLocationManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideLocationManagerFactory(module);
  }

  public static LocationManager provideLocationManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationManager());
  }
}
