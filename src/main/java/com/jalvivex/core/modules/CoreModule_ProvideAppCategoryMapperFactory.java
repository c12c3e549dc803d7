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
public final class CoreModule_ProvideAppCategoryMapperFactory implements Factory<CurrentActivityNameKeeper> {
  private final CoreModule module;

  public CoreModule_ProvideAppCategoryMapperFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public CurrentActivityNameKeeper get() {
    return provideAppCategoryMapper(module);
  }

  public static CoreModule_ProvideAppCategoryMapperFactory create(CoreModule module) {
    return new CoreModule_ProvideAppCategoryMapperFactory(module);
  }

  /**
   * Calls provideAppCategoryMapper on the module. A null result throws NullPointerException.
   */
  public static CurrentActivityNameKeeper provideAppCategoryMapper(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppCategoryMapper());
  }
}
