/*
 * Supplies the TextManager from MainModule.provideTextManager; the factory holds only the module
 * and forwards each get() to the static helper.
 */
package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import text.TextManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideTextManagerFactory implements Factory<TextManager> {
  private final MainModule module;

  public MainModule_ProvideTextManagerFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public TextManager get() {
    return provideTextManager(module);
  }

  public static MainModule_ProvideTextManagerFactory create(MainModule module) {
    return new MainModule_ProvideTextManagerFactory(module);
  }

  /**
   * Fails with a NullPointerException instead of handing a null TextManager to the class that
   * asked for one, so callers never see null from here.
   */
  public static TextManager provideTextManager(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTextManager());
  }
}
