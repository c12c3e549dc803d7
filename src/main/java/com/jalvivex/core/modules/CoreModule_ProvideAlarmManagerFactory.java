/*
 * Dagger factory that supplies the singleton-scoped AlarmManager by delegating to the CoreModule's
 * provideAlarmManager method.
 */
package com.jalvivex.core.modules;

import android.app.AlarmManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  private final CoreModule module;

  public CoreModule_ProvideAlarmManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AlarmManager get() {
    // This factory keeps no instance itself, so each call invokes the module method again.
    return provideAlarmManager(module);
  }

  public static CoreModule_ProvideAlarmManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideAlarmManagerFactory(module);
  }

  public static AlarmManager provideAlarmManager(CoreModule instance) {
    // Fails fast with an exception if the module method returns null, so callers never receive a
    // null AlarmManager.
    return Preconditions.checkNotNullFromProvides(instance.provideAlarmManager());
  }
}
