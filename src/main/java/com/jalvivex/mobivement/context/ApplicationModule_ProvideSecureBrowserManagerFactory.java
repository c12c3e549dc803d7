package com.jalvivex.mobivement.context;

import app.control.AppStateListener;

import app.device.policy.InstalledAppManager;

import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

/**
 * Binds AppStateListener through the module's provideSecureBrowserManager. The singleton scope is
 * only recorded on this class. It keeps no instance, so every get() asks the module again, and
 * sharing one listener depends on the component honouring that scope.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideSecureBrowserManagerFactory implements Factory<AppStateListener> {
  private final ApplicationModule module;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ApplicationModule_ProvideSecureBrowserManagerFactory(ApplicationModule module,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public AppStateListener get() {
    // Providers are resolved left to right before the module runs, so if one throws, the module
    // method is never reached. The order must match the module signature.
    return provideSecureBrowserManager(module, whitelabelManagerProvider.get(), applicationSettingsProvider.get(), applicationManagerProvider.get(), notificationServiceProvider.get());
  }

  public static ApplicationModule_ProvideSecureBrowserManagerFactory create(
      ApplicationModule module, Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new ApplicationModule_ProvideSecureBrowserManagerFactory(module, whitelabelManagerProvider, applicationSettingsProvider, applicationManagerProvider, notificationServiceProvider);
  }

  public static AppStateListener provideSecureBrowserManager(ApplicationModule instance,
      WhitelabelManager whitelabelManager, SettingsStorage applicationSettings,
      InstalledAppManager applicationManager, NotificationService notificationService) {
    // A null from the module fails here with NullPointerException, so consumers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideSecureBrowserManager(whitelabelManager, applicationSettings, applicationManager, notificationService));
  }
}
