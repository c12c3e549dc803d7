package com.jalvivex.core.modules;

import com.jalvivex.core.appmgmt.CurrentActivityNameKeeper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Binding for CurrentActivityNameKeeper that needs only the module. Singleton scope is recorded,
 * but this class caches nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideAppManagerFactory implements Factory<CurrentActivityNameKeeper> {
  private final CoreModule module;

  public CoreModule_ProvideAppManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public CurrentActivityNameKeeper get() {
    return provideAppManager(module);
  }

  public static CoreModule_ProvideAppManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideAppManagerFactory(module);
  }

  /**
   * Calls provideAppCategoryMapper on the module. A null result throws NullPointerException.
   */
  public static CurrentActivityNameKeeper provideAppManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppCategoryMapper());
  }
}
