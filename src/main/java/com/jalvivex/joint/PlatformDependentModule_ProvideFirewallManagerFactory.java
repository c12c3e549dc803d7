/*
 * Supplies a FirewallManager by resolving four inputs (a platform Integer, an AppLogger, the admin
 * ComponentName and a LicenseManager) from providers and passing them to
 * PlatformDependentModule.provideFirewallManager. The factory keeps only the module and the
 * providers, never a built manager. get delegates to the static provideInstance, which resolves
 * each provider and calls proxyProvideFirewallManager, where the module result is null-checked.
 */
package com.jalvivex.joint;

import android.content.ComponentName;

import app.core2.AppLogger;
import common.core.base.firewall.FirewallManager;

import device.admin.LicenseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlatformDependentModule_ProvideFirewallManagerFactory implements Factory<FirewallManager> {
  private final PlatformDependentModule module;

  private final Provider<Integer> platformProvider;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Resolved on every get alongside the other providers, so a change in the admin component
   * between calls reaches the next FirewallManager built.
   */
  private final Provider<ComponentName> adminComponentNameProvider;

  private final Provider<LicenseManager> licenseManagerProvider;

  public PlatformDependentModule_ProvideFirewallManagerFactory(PlatformDependentModule module,
      Provider<Integer> platformProvider, Provider<AppLogger> loggerProvider,
      Provider<ComponentName> adminComponentNameProvider,
      Provider<LicenseManager> licenseManagerProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.loggerProvider = loggerProvider;
    this.adminComponentNameProvider = adminComponentNameProvider;
    this.licenseManagerProvider = licenseManagerProvider;
  }

  @Override
  public FirewallManager get() {
    // No caching happens here: each get resolves all four providers again and asks the module for
    // a new result, so sharing one manager depends on the providers and the module.
    return provideInstance(module, platformProvider, loggerProvider, adminComponentNameProvider, licenseManagerProvider);
  }

  public static PlatformDependentModule_ProvideFirewallManagerFactory create(
      PlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<AppLogger> loggerProvider, Provider<ComponentName> adminComponentNameProvider,
      Provider<LicenseManager> licenseManagerProvider) {
    return new PlatformDependentModule_ProvideFirewallManagerFactory(module, platformProvider, loggerProvider, adminComponentNameProvider, licenseManagerProvider);
  }

  public static FirewallManager provideInstance(PlatformDependentModule module,
      Provider<Integer> platformProvider, Provider<AppLogger> loggerProvider,
      Provider<ComponentName> adminComponentNameProvider,
      Provider<LicenseManager> licenseManagerProvider) {
    // Providers are resolved left to right in parameter order, and the platform Integer is unboxed
    // to int, so a null platform value throws before the logger, component name or license manager
    // are requested.
    return proxyProvideFirewallManager(module, platformProvider.get(), loggerProvider.get(), adminComponentNameProvider.get(), licenseManagerProvider.get());
  }

  public static FirewallManager proxyProvideFirewallManager(PlatformDependentModule instance,
      int platform, AppLogger logger, ComponentName adminComponentName,
      LicenseManager licenseManager) {
    // A null from provideFirewallManager is replaced by an exception with this message instead of
    // reaching the code that injected a FirewallManager.
    return Preconditions.checkNotNull(instance.provideFirewallManager(platform, logger, adminComponentName, licenseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
