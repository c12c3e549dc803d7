/*
 * Supplies a PackageManager for injection by calling CoreModule.providePackageManager and
 * rejecting a null result.
 */
package com.jalvivex.core.modules;

import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final CoreModule module;

  public CoreModule_ProvidePackageManagerFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached; each call returns whatever the module produces at that moment.
   */
  @Override
  public PackageManager get() {
    return providePackageManager(module);
  }

  public static CoreModule_ProvidePackageManagerFactory create(CoreModule module) {
    return new CoreModule_ProvidePackageManagerFactory(module);
  }

  /**
   * checkNotNullFromProvides turns a null from the module into a NullPointerException.
   */
  public static PackageManager providePackageManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePackageManager());
  }
}
