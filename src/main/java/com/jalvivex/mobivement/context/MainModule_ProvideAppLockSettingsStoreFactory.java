/*
 * Supplies an AppLockSettingsStore by delegating to MainModule.provideAppLockSettingsStore. create
 * or the constructor binds a module, get forwards it to the static provideAppLockSettingsStore,
 * and that method calls the module and rejects a null result.
 */
package com.jalvivex.mobivement.context;

import applock.AppLockSettingsStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideAppLockSettingsStoreFactory implements Factory<AppLockSettingsStore> {
  private final MainModule module;

  public MainModule_ProvideAppLockSettingsStoreFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public AppLockSettingsStore get() {
    return provideAppLockSettingsStore(module);
  }

  public static MainModule_ProvideAppLockSettingsStoreFactory create(MainModule module) {
    return new MainModule_ProvideAppLockSettingsStoreFactory(module);
  }

  /**
   * Static so callers holding only a module get the same null-checked result. A null return throws
   * NullPointerException instead of being injected.
   */
  public static AppLockSettingsStore provideAppLockSettingsStore(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppLockSettingsStore());
  }
}
