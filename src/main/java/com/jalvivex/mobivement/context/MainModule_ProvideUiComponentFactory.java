package com.jalvivex.mobivement.context;

import app.device.policy.InternetConnectionManager;
import app.settings.EditableSettingsStorage;

import com.jalvivex.core.ui.MenuCallbacks;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import notifications.NotificationService;

/**
 * Supplies MenuCallbacks from the notification service, settings and connection manager. The
 * declared scope is not applied by this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideUiComponentFactory implements Factory<MenuCallbacks> {
  private final MainModule module;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<EditableSettingsStorage> mobivementSettingsProvider;

  private final Provider<InternetConnectionManager> internetConnectionManagerProvider;

  public MainModule_ProvideUiComponentFactory(MainModule module,
      Provider<NotificationService> notificationServiceProvider,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<InternetConnectionManager> internetConnectionManagerProvider) {
    this.module = module;
    this.notificationServiceProvider = notificationServiceProvider;
    this.mobivementSettingsProvider = mobivementSettingsProvider;
    this.internetConnectionManagerProvider = internetConnectionManagerProvider;
  }

  @Override
  public MenuCallbacks get() {
    // The arguments resolve in order: notification service, then settings, then connection
    // manager. Reordering them here changes which dependency is built first.
    return provideConnectivityNotifier(module, notificationServiceProvider.get(), mobivementSettingsProvider.get(), internetConnectionManagerProvider.get());
  }

  public static MainModule_ProvideUiComponentFactory create(MainModule module,
      Provider<NotificationService> notificationServiceProvider,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<InternetConnectionManager> internetConnectionManagerProvider) {
    return new MainModule_ProvideUiComponentFactory(module, notificationServiceProvider, mobivementSettingsProvider, internetConnectionManagerProvider);
  }

  /**
   * Delegates to MainModule.provideUiComponent, not to a method named provideConnectivityNotifier.
   * A null result throws NullPointerException.
   */
  public static MenuCallbacks provideConnectivityNotifier(MainModule instance,
      NotificationService notificationService, EditableSettingsStorage mobivementSettings,
      InternetConnectionManager internetConnectionManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideUiComponent(notificationService, mobivementSettings, internetConnectionManager));
  }
}
