/*
 * Supplies the platform DevicePolicyManager straight from CoreModule.provideDevicePolicyManager,
 * which takes no arguments, so this factory holds only the module. Each get() call goes to the
 * module again, and a null result raises a NullPointerException instead of being returned.
 */
package com.jalvivex.core.modules;

import android.app.admin.DevicePolicyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is recorded here as metadata only; this class holds no instance and does not
 * enforce it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideDevicePolicyManagerFactory implements Factory<DevicePolicyManager> {
  private final CoreModule module;

  public CoreModule_ProvideDevicePolicyManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public DevicePolicyManager get() {
    return provideDevicePolicyManager(module);
  }

  public static CoreModule_ProvideDevicePolicyManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideDevicePolicyManagerFactory(module);
  }

  public static DevicePolicyManager provideDevicePolicyManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDevicePolicyManager());
  }
}
