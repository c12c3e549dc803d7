/*
 * Supplies a WhatsNewScreen from MainModule.provideWhatsNewProvider; the module method takes no
 * arguments, so the factory stores only the module.
 */
package com.jalvivex.mobivement.context;

import app.whatsnew.WhatsNewScreen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideWhatsNewProviderFactory implements Factory<WhatsNewScreen> {
  private final MainModule module;

  public MainModule_ProvideWhatsNewProviderFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public WhatsNewScreen get() {
    return provideWhatsNewProvider(module);
  }

  public static MainModule_ProvideWhatsNewProviderFactory create(MainModule module) {
    return new MainModule_ProvideWhatsNewProviderFactory(module);
  }

  /**
   * Callable without a factory instance; it forwards to the module and turns a null result into a
   * NullPointerException.
   */
  public static WhatsNewScreen provideWhatsNewProvider(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWhatsNewProvider());
  }
}
