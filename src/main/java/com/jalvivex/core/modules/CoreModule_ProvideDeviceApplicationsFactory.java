/*
 * Supplies InstalledAppsRegistry by fetching the PackageManager from its Provider on each get()
 * call and passing it to CoreModule.provideDeviceApplications. The static create wraps the
 * constructor, and the static provideDeviceApplications can be called directly with a
 * PackageManager that is already resolved.
 */
package com.jalvivex.core.modules;

import app.agent.InstalledAppsRegistry;

import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideDeviceApplicationsFactory implements Factory<InstalledAppsRegistry> {
  private final CoreModule module;

  private final Provider<PackageManager> packageManagerProvider;

  public CoreModule_ProvideDeviceApplicationsFactory(CoreModule module,
      Provider<PackageManager> packageManagerProvider) {
    this.module = module;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public InstalledAppsRegistry get() {
    // The PackageManager is looked up on every call, because the factory keeps only the Provider
    // and not the instance.
    return provideDeviceApplications(module, packageManagerProvider.get());
  }

  public static CoreModule_ProvideDeviceApplicationsFactory create(CoreModule module,
      Provider<PackageManager> packageManagerProvider) {
    return new CoreModule_ProvideDeviceApplicationsFactory(module, packageManagerProvider);
  }

  public static InstalledAppsRegistry provideDeviceApplications(CoreModule instance,
      PackageManager packageManager) {
    // A null from the module becomes a NullPointerException here instead of a return value.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceApplications(packageManager));
  }
}
