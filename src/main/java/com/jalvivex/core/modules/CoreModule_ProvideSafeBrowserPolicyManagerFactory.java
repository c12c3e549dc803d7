/*
 * Supplies SafeBrowserPolicyManager by passing a logger, the settings storage and a
 * WhitelabelManager to the module's provideSafeBrowserPolicyManager. The constructor keeps the
 * module and three providers. get() resolves the providers in that order on each call and routes
 * the values through the static helper. The helper makes the module call and throws
 * NullPointerException on a null result, and code that already has the three instances can use it
 * directly. No manager is kept here, so a single shared instance relies on an outer caching
 * provider.
 */
package com.jalvivex.core.modules;

import com.jalvivex.core.urlmgmt.SafeBrowserPolicyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSafeBrowserPolicyManagerFactory implements Factory<SafeBrowserPolicyManager> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  public CoreModule_ProvideSafeBrowserPolicyManagerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
  }

  @Override
  public SafeBrowserPolicyManager get() {
    // Providers are read left to right, so the logger is resolved before the settings and
    // whitelabel sources. A failure in an earlier one skips the later ones.
    return provideSafeBrowserPolicyManager(module, loggerProvider.get(), applicationSettingsProvider.get(), whitelabelManagerProvider.get());
  }

  public static CoreModule_ProvideSafeBrowserPolicyManagerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider) {
    return new CoreModule_ProvideSafeBrowserPolicyManagerFactory(module, loggerProvider, applicationSettingsProvider, whitelabelManagerProvider);
  }

  public static SafeBrowserPolicyManager provideSafeBrowserPolicyManager(CoreModule instance,
      AppLogger logger, SettingsStorage applicationSettings,
      WhitelabelManager whitelabelManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSafeBrowserPolicyManager(logger, applicationSettings, whitelabelManager));
  }
}
