/*
 * Builds the application-wide SettingsStorage from an EditableSettingsStorage. get pulls the
 * editable storage from its provider at call time, then hands it to
 * MainModule.provideApplicationSettings through the static helper, which rejects a null result. No
 * instance is cached here, so each get asks the provider and the module again.
 */
package com.jalvivex.mobivement.context;

import app.settings.EditableSettingsStorage;
import app.settings.SettingsStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideApplicationSettingsFactory implements Factory<SettingsStorage> {
  private final MainModule module;

  /**
   * Held as a Provider rather than a value so the editable storage is resolved only when get runs,
   * not when the factory is built.
   */
  private final Provider<EditableSettingsStorage> mobivementSettingsProvider;

  public MainModule_ProvideApplicationSettingsFactory(MainModule module,
      Provider<EditableSettingsStorage> mobivementSettingsProvider) {
    this.module = module;
    this.mobivementSettingsProvider = mobivementSettingsProvider;
  }

  @Override
  public SettingsStorage get() {
    return provideApplicationSettings(module, mobivementSettingsProvider.get());
  }

  public static MainModule_ProvideApplicationSettingsFactory create(MainModule module,
      Provider<EditableSettingsStorage> mobivementSettingsProvider) {
    return new MainModule_ProvideApplicationSettingsFactory(module, mobivementSettingsProvider);
  }

  public static SettingsStorage provideApplicationSettings(MainModule instance,
      EditableSettingsStorage mobivementSettings) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationSettings(mobivementSettings));
  }
}
