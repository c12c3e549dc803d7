/*
 * Supplies an Android Context for injection by delegating to CoreModule.provideAppContext, which
 * needs no further dependencies.
 */
package com.jalvivex.core.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideAppContextFactory implements Factory<Context> {
  private final CoreModule module;

  public CoreModule_ProvideAppContextFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * Calls the module again on every invocation, because the factory holds no cached Context.
   */
  @Override
  public Context get() {
    return provideAppContext(module);
  }

  public static CoreModule_ProvideAppContextFactory create(CoreModule module) {
    return new CoreModule_ProvideAppContextFactory(module);
  }

  /**
   * Throws NullPointerException through checkNotNullFromProvides if the module yields null.
   */
  public static Context provideAppContext(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext());
  }
}
