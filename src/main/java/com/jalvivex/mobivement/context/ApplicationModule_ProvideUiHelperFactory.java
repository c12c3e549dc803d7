package com.jalvivex.mobivement.context;

import app.control.AppStateListener;
import app.control.RestrictionService;

import app.core2.AppLogger;

import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;

import com.jalvivex.core.ui.SafeBrowserUiHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * SafeBrowserUiHelper needs an AppStateListener, the type
 * ApplicationModule_ProvideSecureBrowserManagerFactory produces. That binding must therefore be
 * resolvable before this one, and this class caches nothing itself.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideUiHelperFactory implements Factory<SafeBrowserUiHelper> {
  private final ApplicationModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  /**
   * Held as a Provider, so the listener is only obtained when get() runs, not when the factory is
   * built.
   */
  private final Provider<AppStateListener> secureBrowserManagerProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  private final Provider<RestrictionService> applicationControlManagerProvider;

  public ApplicationModule_ProvideUiHelperFactory(ApplicationModule module,
      Provider<AppLogger> loggerProvider, Provider<SettingsStorage> applicationSettingsProvider,
      Provider<AppStateListener> secureBrowserManagerProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<RestrictionService> applicationControlManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.secureBrowserManagerProvider = secureBrowserManagerProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
    this.applicationControlManagerProvider = applicationControlManagerProvider;
  }

  @Override
  public SafeBrowserUiHelper get() {
    // All five dependencies are resolved per call, in signature order. The AppStateListener is
    // obtained third, after the logger and settings.
    return provideUiHelper(module, loggerProvider.get(), applicationSettingsProvider.get(), secureBrowserManagerProvider.get(), whitelabelManagerProvider.get(), applicationControlManagerProvider.get());
  }

  public static ApplicationModule_ProvideUiHelperFactory create(ApplicationModule module,
      Provider<AppLogger> loggerProvider, Provider<SettingsStorage> applicationSettingsProvider,
      Provider<AppStateListener> secureBrowserManagerProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<RestrictionService> applicationControlManagerProvider) {
    return new ApplicationModule_ProvideUiHelperFactory(module, loggerProvider, applicationSettingsProvider, secureBrowserManagerProvider, whitelabelManagerProvider, applicationControlManagerProvider);
  }

  public static SafeBrowserUiHelper provideUiHelper(ApplicationModule instance, AppLogger logger,
      SettingsStorage applicationSettings, AppStateListener secureBrowserManager,
      WhitelabelManager whitelabelManager,
      RestrictionService applicationControlManager) {
    // A null helper from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUiHelper(logger, applicationSettings, secureBrowserManager, whitelabelManager, applicationControlManager));
  }
}
