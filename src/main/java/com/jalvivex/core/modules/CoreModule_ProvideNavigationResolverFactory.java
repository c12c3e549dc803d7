package com.jalvivex.core.modules;

import navigation.NavigationResolver;

import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for NavigationResolver, built from the Android PackageManager. The singleton scope is
 * metadata only; this class asks the module for a resolver on every get().
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideNavigationResolverFactory implements Factory<NavigationResolver> {
  private final CoreModule module;

  private final Provider<PackageManager> packageManagerProvider;

  public CoreModule_ProvideNavigationResolverFactory(CoreModule module,
      Provider<PackageManager> packageManagerProvider) {
    this.module = module;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public NavigationResolver get() {
    return provideNavigationResolver(module, packageManagerProvider.get());
  }

  public static CoreModule_ProvideNavigationResolverFactory create(CoreModule module,
      Provider<PackageManager> packageManagerProvider) {
    return new CoreModule_ProvideNavigationResolverFactory(module, packageManagerProvider);
  }

  public static NavigationResolver provideNavigationResolver(CoreModule instance,
      PackageManager packageManager) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationResolver(packageManager));
  }
}
