package com.jalvivex.core.modules;

import com.jalvivex.core.android.MediatedBroadcastRegistrationObserver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory for MediatedBroadcastRegistrationObserver with no dependency but the module itself, so
 * get() only delegates. The scope annotation is metadata; this class caches nothing.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideMediatedBroadcastRegistrationObserverFactory implements Factory<MediatedBroadcastRegistrationObserver> {
  private final CoreModule module;

  public CoreModule_ProvideMediatedBroadcastRegistrationObserverFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public MediatedBroadcastRegistrationObserver get() {
    return provideMediatedBroadcastRegistrationObserver(module);
  }

  public static CoreModule_ProvideMediatedBroadcastRegistrationObserverFactory create(
      CoreModule module) {
    return new CoreModule_ProvideMediatedBroadcastRegistrationObserverFactory(module);
  }

  public static MediatedBroadcastRegistrationObserver provideMediatedBroadcastRegistrationObserver(
      CoreModule instance) {
    // Null from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMediatedBroadcastRegistrationObserver());
  }
}
