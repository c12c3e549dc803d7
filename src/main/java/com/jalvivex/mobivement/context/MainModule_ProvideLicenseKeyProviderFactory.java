/*
 * Supplies a LicenseReadyRegistry to the dependency graph by delegating to
 * MainModule.provideLicenseKeyProvider. The constructor or create() stores the module plus three
 * providers, and get() resolves the settings, the component registry and the logger in that order.
 * It then passes them to the static helper, which rejects a null result.
 */
package com.jalvivex.mobivement.context;

import app.command.ComponentRegistry;

import app.core2.AppLogger;

import app.settings.SettingsStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import device.admin.LicenseReadyRegistry;

import javax.inject.Provider;

/**
 * Singleton scope is recorded here only as metadata. The factory holds no instance, so repeated
 * get() calls invoke the module method each time, and reuse depends on how the factory is wrapped.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideLicenseKeyProviderFactory implements Factory<LicenseReadyRegistry> {
  private final MainModule module;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<ComponentRegistry> remoteServiceProvider;

  private final Provider<AppLogger> loggerProvider;

  public MainModule_ProvideLicenseKeyProviderFactory(MainModule module,
      Provider<SettingsStorage> settingsProvider,
      Provider<ComponentRegistry> remoteServiceProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.remoteServiceProvider = remoteServiceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public LicenseReadyRegistry get() {
    return provideLicenseKeyProvider(module, settingsProvider.get(), remoteServiceProvider.get(), loggerProvider.get());
  }

  public static MainModule_ProvideLicenseKeyProviderFactory create(MainModule module,
      Provider<SettingsStorage> settingsProvider,
      Provider<ComponentRegistry> remoteServiceProvider, Provider<AppLogger> loggerProvider) {
    return new MainModule_ProvideLicenseKeyProviderFactory(module, settingsProvider, remoteServiceProvider, loggerProvider);
  }

  /**
   * This helper can be called without a factory instance. checkNotNullFromProvides throws a
   * NullPointerException if the module method returns null.
   */
  public static LicenseReadyRegistry provideLicenseKeyProvider(MainModule instance,
      SettingsStorage settings, ComponentRegistry remoteService, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideLicenseKeyProvider(settings, remoteService, logger));
  }
}
