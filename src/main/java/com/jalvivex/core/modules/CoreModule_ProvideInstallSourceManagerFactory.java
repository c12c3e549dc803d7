/*
 * Supplies InstallerSourceDetector from CoreModule.provideInstallSourceManager, which takes no
 * arguments, so the factory keeps only the module. Each get() call goes back to the module, and a
 * null result becomes a NullPointerException rather than a return value.
 */
package com.jalvivex.core.modules;

import com.jalvivex.core.android.InstallerSourceDetector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideInstallSourceManagerFactory implements Factory<InstallerSourceDetector> {
  private final CoreModule module;

  public CoreModule_ProvideInstallSourceManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public InstallerSourceDetector get() {
    return provideInstallSourceManager(module);
  }

  public static CoreModule_ProvideInstallSourceManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideInstallSourceManagerFactory(module);
  }

  /**
   * Entry point that needs only the module, not a factory instance.
   */
  public static InstallerSourceDetector provideInstallSourceManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideInstallSourceManager());
  }
}
