package com.jalvivex.mobivement.context;

import app.core2.AppLogger;

import app.policy.vanilla.LockdownIconLoader;
import app.policy.vanilla.LockdownPolicyMenuProvider;

import app.settings.SettingsStorage;

import files.FileLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Binds LockdownPolicyMenuProvider from a file loader, logger, settings and a LockdownIconLoader.
 * No instance is cached here, so every get() calls the module afresh.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideVanillaLockdownPolicyProviderFactory implements Factory<LockdownPolicyMenuProvider> {
  private final ApplicationModule module;

  private final Provider<FileLoader> fileLoaderProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<LockdownIconLoader> vanillaPolicyHelperProvider;

  public ApplicationModule_ProvideVanillaLockdownPolicyProviderFactory(ApplicationModule module,
      Provider<FileLoader> fileLoaderProvider, Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<LockdownIconLoader> vanillaPolicyHelperProvider) {
    this.module = module;
    this.fileLoaderProvider = fileLoaderProvider;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.vanillaPolicyHelperProvider = vanillaPolicyHelperProvider;
  }

  @Override
  public LockdownPolicyMenuProvider get() {
    // Providers are resolved in signature order before the module runs. A failure in any of them
    // means no menu provider is built.
    return provideVanillaLockdownPolicyProvider(module, fileLoaderProvider.get(), loggerProvider.get(), applicationSettingsProvider.get(), vanillaPolicyHelperProvider.get());
  }

  public static ApplicationModule_ProvideVanillaLockdownPolicyProviderFactory create(
      ApplicationModule module, Provider<FileLoader> fileLoaderProvider,
      Provider<AppLogger> loggerProvider, Provider<SettingsStorage> applicationSettingsProvider,
      Provider<LockdownIconLoader> vanillaPolicyHelperProvider) {
    return new ApplicationModule_ProvideVanillaLockdownPolicyProviderFactory(module, fileLoaderProvider, loggerProvider, applicationSettingsProvider, vanillaPolicyHelperProvider);
  }

  public static LockdownPolicyMenuProvider provideVanillaLockdownPolicyProvider(
      ApplicationModule instance, FileLoader fileLoader, AppLogger logger,
      SettingsStorage applicationSettings, LockdownIconLoader vanillaPolicyHelper) {
    // A null return from the module raises NullPointerException, so consumers can rely on a
    // non-null provider.
    return Preconditions.checkNotNullFromProvides(instance.provideVanillaLockdownPolicyProvider(fileLoader, logger, applicationSettings, vanillaPolicyHelper));
  }
}
