/*
 * Supplies an ActivityManager for injection by forwarding to the module's provider method. get()
 * and the static method share one path, and nothing is cached here, so every get() calls the
 * module again.
 */
package com.jalvivex.core.modules;

import android.app.ActivityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideActivityManagerFactory implements Factory<ActivityManager> {
  private final CoreModule module;

  public CoreModule_ProvideActivityManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ActivityManager get() {
    return provideActivityManager(module);
  }

  public static CoreModule_ProvideActivityManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideActivityManagerFactory(module);
  }

  public static ActivityManager provideActivityManager(CoreModule instance) {
    // A null from the module method fails here with an exception rather than reaching an injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityManager());
  }
}
