package com.jalvivex.core.modules;

import app.agent.StorageStats;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The binding carries a javax.inject.Named qualifier, so injection points must use the same name
 * to receive this StorageStats.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CoreModule_ProvideInternalStorageFactory implements Factory<StorageStats> {
  private final CoreModule module;

  public CoreModule_ProvideInternalStorageFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public StorageStats get() {
    return provideInternalStorage(module);
  }

  public static CoreModule_ProvideInternalStorageFactory create(CoreModule module) {
    return new CoreModule_ProvideInternalStorageFactory(module);
  }

  public static StorageStats provideInternalStorage(CoreModule module) {
    // Delegates to module.provideInternalStorage, whose name differs from this method's. A null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideInternalStorage());
  }
}
