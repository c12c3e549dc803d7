package com.jalvivex.core.modules;

import app.agent.StorageStats;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The binding carries a Named qualifier, so only injection points with the same qualifier receive
 * this StorageStats. An unqualified request does not match it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CoreModule_ProvideNamedHelperFactory implements Factory<StorageStats> {
  private final CoreModule module;

  public CoreModule_ProvideNamedHelperFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public StorageStats get() {
    return provideNamedHelper(module);
  }

  public static CoreModule_ProvideNamedHelperFactory create(CoreModule module) {
    return new CoreModule_ProvideNamedHelperFactory(module);
  }

  public static StorageStats provideNamedHelper(CoreModule instance) {
    // A null result from provideExternalStorage throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideExternalStorage());
  }
}
