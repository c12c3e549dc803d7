/*
 * Hands out an AppWidgetManager: get() delegates to the static provider, which calls the module
 * and checks the result. The per-call work therefore matches the module method, and no instance is
 * held between calls.
 */
package com.jalvivex.core.modules;

import android.appwidget.AppWidgetManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideAppWidgetManagerFactory implements Factory<AppWidgetManager> {
  private final CoreModule module;

  public CoreModule_ProvideAppWidgetManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AppWidgetManager get() {
    return provideAppWidgetManager(module);
  }

  public static CoreModule_ProvideAppWidgetManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideAppWidgetManagerFactory(module);
  }

  public static AppWidgetManager provideAppWidgetManager(CoreModule instance) {
    // Null from the module stops injection with an exception instead of passing through.
    return Preconditions.checkNotNullFromProvides(instance.provideAppWidgetManager());
  }
}
