package com.jalvivex.joint;

import app.basic.RecentHistoryBlocker;

import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * This is an unqualified binding. get() builds a new blocker on every call, so the singleton scope
 * has to be applied by the component.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlatformDependentModule_ProvideRecentHistoryBlockerFactory implements Factory<RecentHistoryBlocker> {
  private final PlatformDependentModule module;

  private final Provider<PackageManager> packageManagerProvider;

  public PlatformDependentModule_ProvideRecentHistoryBlockerFactory(
      PlatformDependentModule module, Provider<PackageManager> packageManagerProvider) {
    this.module = module;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public RecentHistoryBlocker get() {
    return provideRecentHistoryBlocker(module, packageManagerProvider.get());
  }

  public static PlatformDependentModule_ProvideRecentHistoryBlockerFactory create(
      PlatformDependentModule module, Provider<PackageManager> packageManagerProvider) {
    return new PlatformDependentModule_ProvideRecentHistoryBlockerFactory(module, packageManagerProvider);
  }

  public static RecentHistoryBlocker provideRecentHistoryBlocker(PlatformDependentModule instance,
      PackageManager packageManager) {
    // Throws NullPointerException if the module returns null, so consumers never receive a null
    // blocker.
    return Preconditions.checkNotNullFromProvides(instance.provideRecentHistoryBlocker(packageManager));
  }
}
