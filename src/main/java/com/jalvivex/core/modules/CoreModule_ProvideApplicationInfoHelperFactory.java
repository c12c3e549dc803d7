/*
 * Supplies an ApplicationInfoHelper by taking a PackageManager from its provider and passing it to
 * CoreModule.provideApplicationInfoHelper, whose result must be non-null.
 */
package com.jalvivex.core.modules;

import appinfo.ApplicationInfoHelper;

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
public final class CoreModule_ProvideApplicationInfoHelperFactory implements Factory<ApplicationInfoHelper> {
  private final CoreModule module;

  /**
   * Queried only inside get(), so a PackageManager is fetched on each call and never at
   * construction.
   */
  private final Provider<PackageManager> packageManagerProvider;

  public CoreModule_ProvideApplicationInfoHelperFactory(CoreModule module,
      Provider<PackageManager> packageManagerProvider) {
    this.module = module;
    this.packageManagerProvider = packageManagerProvider;
  }

  /**
   * If the PackageManager provider throws, the module method is never invoked.
   */
  @Override
  public ApplicationInfoHelper get() {
    return provideApplicationInfoHelper(module, packageManagerProvider.get());
  }

  public static CoreModule_ProvideApplicationInfoHelperFactory create(CoreModule module,
      Provider<PackageManager> packageManagerProvider) {
    return new CoreModule_ProvideApplicationInfoHelperFactory(module, packageManagerProvider);
  }

  /**
   * Lets a caller that already has a PackageManager skip the provider; a null helper from the
   * module raises NullPointerException.
   */
  public static ApplicationInfoHelper provideApplicationInfoHelper(CoreModule instance,
      PackageManager packageManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationInfoHelper(packageManager));
  }
}
