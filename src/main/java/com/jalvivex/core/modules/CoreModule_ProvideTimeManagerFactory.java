/*
 * Supplies the Clock2 binding by calling CoreModule's no-argument provideTimeManager. get()
 * delegates to the static provideTimeManager, whose null check turns a null result into a
 * NullPointerException. The factory keeps no instance, so every get() call asks the module again.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.schedule.Clock2;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideTimeManagerFactory implements Factory<Clock2> {
  private final CoreModule module;

  public CoreModule_ProvideTimeManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Clock2 get() {
    return provideTimeManager(module);
  }

  public static CoreModule_ProvideTimeManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideTimeManagerFactory(module);
  }

  public static Clock2 provideTimeManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimeManager());
  }
}
