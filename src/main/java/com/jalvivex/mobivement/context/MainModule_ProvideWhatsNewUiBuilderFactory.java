/*
 * Supplies the WhatsNewUiBuilder from MainModule.provideWhatsNewUiBuilder, holding only the module
 * because that method takes no arguments.
 */
package com.jalvivex.mobivement.context;

import app.whatsnew.WhatsNewUiBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideWhatsNewUiBuilderFactory implements Factory<WhatsNewUiBuilder> {
  private final MainModule module;

  public MainModule_ProvideWhatsNewUiBuilderFactory(MainModule module) {
    this.module = module;
  }

  /**
   * No caching here: each call asks the module again, and the static helper rejects a null builder
   * with a NullPointerException.
   */
  @Override
  public WhatsNewUiBuilder get() {
    return provideWhatsNewUiBuilder(module);
  }

  public static MainModule_ProvideWhatsNewUiBuilderFactory create(MainModule module) {
    return new MainModule_ProvideWhatsNewUiBuilderFactory(module);
  }

  public static WhatsNewUiBuilder provideWhatsNewUiBuilder(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWhatsNewUiBuilder());
  }
}
