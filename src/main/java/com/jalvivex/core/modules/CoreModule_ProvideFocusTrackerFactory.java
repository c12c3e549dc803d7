package com.jalvivex.core.modules;

import com.jalvivex.core.android.FocusTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideFocusTrackerFactory implements Factory<FocusTracker> {
  private final CoreModule module;

  public CoreModule_ProvideFocusTrackerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public FocusTracker get() {
    return provideFocusTracker(module);
  }

  public static CoreModule_ProvideFocusTrackerFactory create(CoreModule module) {
    return new CoreModule_ProvideFocusTrackerFactory(module);
  }

  public static FocusTracker provideFocusTracker(CoreModule instance) {
    // Delegates to provideFocusTracker. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFocusTracker());
  }
}
