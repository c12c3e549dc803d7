/*
 * Supplies a ScrollHintManager from MainModule.provideDeviceScrollHintManager, which takes no
 * dependencies. get forwards the bound module to the static helper, which calls the module and
 * throws if it returns null.
 */
package com.jalvivex.mobivement.context;

import com.jalvivex.mobivement.ui.map.ScrollHintManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideDeviceScrollHintManagerFactory implements Factory<ScrollHintManager> {
  private final MainModule module;

  public MainModule_ProvideDeviceScrollHintManagerFactory(MainModule module) {
    this.module = module;
  }

  /**
   * No instance is kept here, so each call invokes the module method again. Reuse across calls
   * depends on the caller holding on to the result.
   */
  @Override
  public ScrollHintManager get() {
    return provideDeviceScrollHintManager(module);
  }

  public static MainModule_ProvideDeviceScrollHintManagerFactory create(MainModule module) {
    return new MainModule_ProvideDeviceScrollHintManagerFactory(module);
  }

  public static ScrollHintManager provideDeviceScrollHintManager(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceScrollHintManager());
  }
}
