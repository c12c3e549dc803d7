/*
 * Supplies PowerManager by calling the module's no-argument providePowerManager on each get(),
 * with no caching here. The static helper throws NullPointerException if the module returns null,
 * so callers never receive a null PowerManager.
 */
package com.jalvivex.core.modules;

import android.os.PowerManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidePowerManagerFactory implements Factory<PowerManager> {
  /**
   * This is the only state; if it is null, the first get() fails.
   */
  private final CoreModule module;

  public CoreModule_ProvidePowerManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public PowerManager get() {
    return providePowerManager(module);
  }

  public static CoreModule_ProvidePowerManagerFactory create(CoreModule module) {
    return new CoreModule_ProvidePowerManagerFactory(module);
  }

  public static PowerManager providePowerManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePowerManager());
  }
}
