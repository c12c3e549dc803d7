/*
 * Supplies the AppInstallationObserver binding by calling
 * CoreModule.provideAppInstallationObserver, which takes no injected arguments.
 */
package com.jalvivex.core.modules;

import com.jalvivex.core.appmgmt.AppInstallationObserver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideAppInstallationObserverFactory implements Factory<AppInstallationObserver> {
  private final CoreModule module;

  public CoreModule_ProvideAppInstallationObserverFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * Every call reaches the module method again, so reuse of one observer depends on the
   * singleton-scoped provider the caller wraps around this factory.
   */
  @Override
  public AppInstallationObserver get() {
    return provideAppInstallationObserver(module);
  }

  public static CoreModule_ProvideAppInstallationObserverFactory create(CoreModule module) {
    return new CoreModule_ProvideAppInstallationObserverFactory(module);
  }

  /**
   * checkNotNullFromProvides turns a null observer from the module into a NullPointerException.
   */
  public static AppInstallationObserver provideAppInstallationObserver(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppInstallationObserver());
  }
}
