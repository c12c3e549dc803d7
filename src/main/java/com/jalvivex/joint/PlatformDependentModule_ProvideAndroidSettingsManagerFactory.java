/*
 * Dagger factory for the platform-dependent IntStore: get() reads the platform code and the app
 * settings from their providers and delegates to the module's provideAndroidSettingsManager. The
 * Named qualifier metadata reflects that the Integer comes from the @Named("platform") binding.
 */
package com.jalvivex.joint;

import com.jalvivex.core.android.IntStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.settings.SettingsStorage;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlatformDependentModule_ProvideAndroidSettingsManagerFactory
    implements Factory<IntStore> {
  private final PlatformDependentModule module;

  /**
   * Boxed platform code; it is unboxed to int when passed to the module, so a null from this
   * provider throws NullPointerException before the module method runs.
   */
  private final Provider<Integer> platformProvider;

  private final Provider<app.settings.SettingsStorage> applicationSettingsProvider;

  public PlatformDependentModule_ProvideAndroidSettingsManagerFactory(
      PlatformDependentModule module,
      Provider<Integer> platformProvider,
      Provider<app.settings.SettingsStorage> applicationSettingsProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  /**
   * Both providers are resolved on every call; get() itself caches nothing.
   */
  @Override
  public IntStore get() {
    return provideAndroidSettingsManager(module, platformProvider.get(), applicationSettingsProvider.get());
  }

  /**
   * The settingsProvider argument is stored as applicationSettingsProvider, because arguments pass
   * by position.
   */
  public static PlatformDependentModule_ProvideAndroidSettingsManagerFactory create(
      PlatformDependentModule module,
      Provider<Integer> platformProvider,
      Provider<app.settings.SettingsStorage> settingsProvider) {
    return new PlatformDependentModule_ProvideAndroidSettingsManagerFactory(
        module, platformProvider, settingsProvider);
  }

  /**
   * Proxies {@link PlatformDependentModule#provideAndroidSettingsManager(int, app.settings.SettingsStorage)}.
   */
  public static IntStore provideAndroidSettingsManager(
      PlatformDependentModule instance, int platform, app.settings.SettingsStorage settings) {
    // Rejects a null IntStore from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAndroidSettingsManager(platform, settings));
  }
}
