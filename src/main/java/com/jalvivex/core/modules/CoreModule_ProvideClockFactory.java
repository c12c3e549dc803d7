/*
 * Supplies the java.time.Clock that CoreModule.provideClock returns, so code that takes an
 * injected Clock reads time through whatever clock the module chooses.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.time.Clock;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideClockFactory implements Factory<Clock> {
  private final CoreModule module;

  public CoreModule_ProvideClockFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return provideClock(module);
  }

  public static CoreModule_ProvideClockFactory create(CoreModule module) {
    return new CoreModule_ProvideClockFactory(module);
  }

  public static Clock provideClock(CoreModule instance) {
    // No dependencies are passed in. A null Clock from the module fails here with
    // NullPointerException rather than later at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideClock());
  }
}
