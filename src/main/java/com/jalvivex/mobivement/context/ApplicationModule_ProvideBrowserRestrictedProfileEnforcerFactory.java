package com.jalvivex.mobivement.context;

import browser.BrowserRestrictedProfileEnforcer;

import android.content.ComponentName;

import app.settings.WhitelabelManager;

import device.DeviceInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is only recorded here. get() still builds a new enforcer on every call, so reuse
 * depends on the component wrapping this factory in a caching provider.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideBrowserRestrictedProfileEnforcerFactory implements Factory<BrowserRestrictedProfileEnforcer> {
  private final ApplicationModule module;

  private final Provider<ComponentName> adminComponentNameProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  private final Provider<DeviceInfo> deviceIdentificationManagerProvider;

  public ApplicationModule_ProvideBrowserRestrictedProfileEnforcerFactory(ApplicationModule module,
      Provider<ComponentName> adminComponentNameProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider) {
    this.module = module;
    this.adminComponentNameProvider = adminComponentNameProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
    this.deviceIdentificationManagerProvider = deviceIdentificationManagerProvider;
  }

  @Override
  public BrowserRestrictedProfileEnforcer get() {
    // Providers are resolved only now, left to right in argument order. If one throws, the later
    // ones are never asked.
    return provideBrowserRestrictedProfileEnforcer(module, adminComponentNameProvider.get(), whitelabelManagerProvider.get(), deviceIdentificationManagerProvider.get());
  }

  public static ApplicationModule_ProvideBrowserRestrictedProfileEnforcerFactory create(
      ApplicationModule module, Provider<ComponentName> adminComponentNameProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider) {
    return new ApplicationModule_ProvideBrowserRestrictedProfileEnforcerFactory(module, adminComponentNameProvider, whitelabelManagerProvider, deviceIdentificationManagerProvider);
  }

  public static BrowserRestrictedProfileEnforcer provideBrowserRestrictedProfileEnforcer(
      ApplicationModule instance, ComponentName adminComponentName,
      WhitelabelManager whitelabelManager, DeviceInfo deviceIdentificationManager) {
    // A null from the module method fails here with a NullPointerException instead of being
    // injected and failing later at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideBrowserRestrictedProfileEnforcer(adminComponentName, whitelabelManager, deviceIdentificationManager));
  }
}
