/*
 * Supplies a LayoutInflater by calling CoreModule.provideLayoutInflater and rejecting a null
 * result.
 */
package com.jalvivex.core.modules;

import android.view.LayoutInflater;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideLayoutInflaterFactory implements Factory<LayoutInflater> {
  private final CoreModule module;

  public CoreModule_ProvideLayoutInflaterFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * The factory keeps no state besides the module, so every call reaches the module; reuse depends
   * on the provider wrapping this factory.
   */
  @Override
  public LayoutInflater get() {
    return provideLayoutInflater(module);
  }

  public static CoreModule_ProvideLayoutInflaterFactory create(CoreModule module) {
    return new CoreModule_ProvideLayoutInflaterFactory(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module returns null.
   */
  public static LayoutInflater provideLayoutInflater(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLayoutInflater());
  }
}
