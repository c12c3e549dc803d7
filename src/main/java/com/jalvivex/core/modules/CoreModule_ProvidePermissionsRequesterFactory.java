package com.jalvivex.core.modules;

import app.settings.EditableSettingsStorage;

import com.jalvivex.core.android.PermissionRequester;
import com.jalvivex.core.android.ResultCallback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for PermissionRequester. It takes EditableSettingsStorage, a binding distinct from the
 * SettingsStorage other factories use, plus a ResultCallback named as a system settings navigator.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvidePermissionsRequesterFactory implements Factory<PermissionRequester> {
  private final CoreModule module;

  private final Provider<EditableSettingsStorage> settingsProvider;

  private final Provider<ResultCallback> systemSettingsNavigatorProvider;

  public CoreModule_ProvidePermissionsRequesterFactory(CoreModule module,
      Provider<EditableSettingsStorage> settingsProvider,
      Provider<ResultCallback> systemSettingsNavigatorProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.systemSettingsNavigatorProvider = systemSettingsNavigatorProvider;
  }

  @Override
  public PermissionRequester get() {
    // Settings are resolved before the navigator. If the settings provider throws, the navigator
    // is never requested.
    return providePermissionsRequester(module, settingsProvider.get(), systemSettingsNavigatorProvider.get());
  }

  public static CoreModule_ProvidePermissionsRequesterFactory create(CoreModule module,
      Provider<EditableSettingsStorage> settingsProvider,
      Provider<ResultCallback> systemSettingsNavigatorProvider) {
    return new CoreModule_ProvidePermissionsRequesterFactory(module, settingsProvider, systemSettingsNavigatorProvider);
  }

  public static PermissionRequester providePermissionsRequester(CoreModule instance,
      EditableSettingsStorage settings, ResultCallback systemSettingsNavigator) {
    // Null from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePermissionsRequester(settings, systemSettingsNavigator));
  }
}
