/*
 * Creates the AppLockManager from an AppLockSettingsStore via MainModule.providePasscodeManager.
 * get() resolves the store provider and delegates, and the static helper rejects a null result
 * with a NullPointerException.
 */
package com.jalvivex.mobivement.context;

import applock.AppLockManager;
import applock.AppLockSettingsStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton annotation here is metadata only. The factory caches nothing, so a single shared
 * manager depends on the factory being wrapped.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvidePasscodeManagerFactory implements Factory<AppLockManager> {
  private final MainModule module;

  /**
   * The provider is held unresolved, so the settings store is created only when get() runs.
   */
  private final Provider<AppLockSettingsStore> appLockSettingsStoreProvider;

  public MainModule_ProvidePasscodeManagerFactory(MainModule module,
      Provider<AppLockSettingsStore> appLockSettingsStoreProvider) {
    this.module = module;
    this.appLockSettingsStoreProvider = appLockSettingsStoreProvider;
  }

  @Override
  public AppLockManager get() {
    return providePasscodeManager(module, appLockSettingsStoreProvider.get());
  }

  public static MainModule_ProvidePasscodeManagerFactory create(MainModule module,
      Provider<AppLockSettingsStore> appLockSettingsStoreProvider) {
    return new MainModule_ProvidePasscodeManagerFactory(module, appLockSettingsStoreProvider);
  }

  /**
   * This helper also serves direct callers that already hold a settings store, skipping the
   * Provider step.
   */
  public static AppLockManager providePasscodeManager(MainModule instance,
      AppLockSettingsStore appLockSettingsStore) {
    return Preconditions.checkNotNullFromProvides(instance.providePasscodeManager(appLockSettingsStore));
  }
}
