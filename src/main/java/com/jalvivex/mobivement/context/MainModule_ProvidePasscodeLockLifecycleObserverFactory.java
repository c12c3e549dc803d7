/*
 * Turns an AppLockManager into an AppPasscodeLockLifecycleObserver through
 * MainModule.providePasscodeLockLifecycleObserver. On each call, get() resolves the single manager
 * provider and passes it, with the module, to the static helper. The helper throws if the module
 * returns null.
 */
package com.jalvivex.mobivement.context;

import applock.AppLockManager;

import com.jalvivex.mobivement.applock.AppPasscodeLockLifecycleObserver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is declared only as metadata. No instance is stored here, so whether one
 * observer is reused depends on how this factory is wrapped.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvidePasscodeLockLifecycleObserverFactory implements Factory<AppPasscodeLockLifecycleObserver> {
  private final MainModule module;

  private final Provider<AppLockManager> appLockManagerProvider;

  public MainModule_ProvidePasscodeLockLifecycleObserverFactory(MainModule module,
      Provider<AppLockManager> appLockManagerProvider) {
    this.module = module;
    this.appLockManagerProvider = appLockManagerProvider;
  }

  @Override
  public AppPasscodeLockLifecycleObserver get() {
    return providePasscodeLockLifecycleObserver(module, appLockManagerProvider.get());
  }

  public static MainModule_ProvidePasscodeLockLifecycleObserverFactory create(MainModule module,
      Provider<AppLockManager> appLockManagerProvider) {
    return new MainModule_ProvidePasscodeLockLifecycleObserverFactory(module, appLockManagerProvider);
  }

  /**
   * The helper is static, so callers that already hold an AppLockManager can build the observer
   * without a factory.
   */
  public static AppPasscodeLockLifecycleObserver providePasscodeLockLifecycleObserver(
      MainModule instance, AppLockManager appLockManager) {
    return Preconditions.checkNotNullFromProvides(instance.providePasscodeLockLifecycleObserver(appLockManager));
  }
}
