/*
 * Builds the RecentAppsAccessStateProvider binding from EditableSettingsStorage alone. get()
 * resolves the settings provider and passes the result with the module to
 * provideRecentAppsManager. That method calls the module method of the same name and throws
 * NullPointerException if it returns null.
 */
package com.jalvivex.mobivement.context;

import com.jalvivex.core.appmgmt.RecentAppsAccessStateProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.settings.EditableSettingsStorage;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideRecentAppsManagerFactory implements Factory<RecentAppsAccessStateProvider> {
  private final ApplicationModule module;

  /**
   * The only dependency; it is resolved on each get(), since this class keeps neither the settings
   * nor the result.
   */
  private final Provider<EditableSettingsStorage> settingsProvider;

  public ApplicationModule_ProvideRecentAppsManagerFactory(ApplicationModule module,
      Provider<EditableSettingsStorage> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public RecentAppsAccessStateProvider get() {
    return provideRecentAppsManager(module, settingsProvider.get());
  }

  public static ApplicationModule_ProvideRecentAppsManagerFactory create(ApplicationModule module,
      Provider<EditableSettingsStorage> settingsProvider) {
    return new ApplicationModule_ProvideRecentAppsManagerFactory(module, settingsProvider);
  }

  /**
   * Injection sites request the return type, RecentAppsAccessStateProvider, not anything named
   * after this method.
   */
  public static RecentAppsAccessStateProvider provideRecentAppsManager(ApplicationModule instance,
      EditableSettingsStorage settings) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecentAppsManager(settings));
  }
}
