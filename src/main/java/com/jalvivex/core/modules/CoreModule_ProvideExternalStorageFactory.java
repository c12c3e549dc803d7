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
public final class CoreModule_ProvideExternalStorageFactory implements Factory<StorageStats> {
  private final CoreModule module;

  public CoreModule_ProvideExternalStorageFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public StorageStats get() {
    return provideExternalStorage(module);
  }

  public static CoreModule_ProvideExternalStorageFactory create(CoreModule module) {
    return new CoreModule_ProvideExternalStorageFactory(module);
  }

  public static StorageStats provideExternalStorage(CoreModule instance) {
    // A null result from provideExternalStorage throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideExternalStorage());
  }
}
