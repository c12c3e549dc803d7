/*
 * Creates an EnrollmentManager by pulling seven collaborators from providers and passing them to
 * MainModule.provideEnrollmentManager: a notification service, application settings, a WiFi
 * manager, a logger, the Android Vibrator, a login manager and an internet connection manager.
 * create builds a factory holding the module and those providers; get forwards to the static
 * provideInstance, which resolves each provider once and calls proxyProvideEnrollmentManager. That
 * last step calls the module and rejects a null result, so a caller never receives a null
 * EnrollmentManager.
 */
package com.jalvivex.mobivement.context;

import android.os.Vibrator;

import notifications.NotificationService;
import app.core2.AppLogger;
import common.core.base.settings.ApplicationSettings;
import common.core.base.enrollment.login.LoginManager;
import common.core.base.enrollment.EnrollmentManager;
import common.core.base.enrollment.InternetConnectionManager;

import com.jalvivex.core.hardware.wifi.WiFiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideEnrollmentManagerFactory implements Factory<EnrollmentManager> {
  private final MainModule module;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<ApplicationSettings> applicationSettingsProvider;

  private final Provider<WiFiManager> wiFiManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<Vibrator> vibratorProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<InternetConnectionManager> internetConnectionManagerProvider;

  /**
   * The constructor only stores the module and providers; nothing is resolved until get, so a
   * provider whose dependency is not yet ready is not touched at construction time.
   */
  public MainModule_ProvideEnrollmentManagerFactory(MainModule module,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ApplicationSettings> applicationSettingsProvider,
      Provider<WiFiManager> wiFiManagerProvider, Provider<AppLogger> loggerProvider,
      Provider<Vibrator> vibratorProvider, Provider<LoginManager> loginManagerProvider,
      Provider<InternetConnectionManager> internetConnectionManagerProvider) {
    this.module = module;
    this.notificationServiceProvider = notificationServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.wiFiManagerProvider = wiFiManagerProvider;
    this.loggerProvider = loggerProvider;
    this.vibratorProvider = vibratorProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.internetConnectionManagerProvider = internetConnectionManagerProvider;
  }

  @Override
  public EnrollmentManager get() {
    // Each call resolves all seven providers again and asks the module anew, so a single shared
    // EnrollmentManager exists only if the module or the providers arrange it.
    return provideInstance(module, notificationServiceProvider, applicationSettingsProvider, wiFiManagerProvider, loggerProvider, vibratorProvider, loginManagerProvider, internetConnectionManagerProvider);
  }

  /**
   * Static entry point with the same argument order as the constructor; a mismatch in that order
   * between callers and this signature would pass, for example, the vibrator provider where the
   * logger provider is expected only if the types matched, so the distinct Provider types keep the
   * wiring checked.
   */
  public static MainModule_ProvideEnrollmentManagerFactory create(MainModule module,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ApplicationSettings> applicationSettingsProvider,
      Provider<WiFiManager> wiFiManagerProvider, Provider<AppLogger> loggerProvider,
      Provider<Vibrator> vibratorProvider, Provider<LoginManager> loginManagerProvider,
      Provider<InternetConnectionManager> internetConnectionManagerProvider) {
    return new MainModule_ProvideEnrollmentManagerFactory(module, notificationServiceProvider, applicationSettingsProvider, wiFiManagerProvider, loggerProvider, vibratorProvider, loginManagerProvider, internetConnectionManagerProvider);
  }

  public static EnrollmentManager provideInstance(MainModule module,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ApplicationSettings> applicationSettingsProvider,
      Provider<WiFiManager> wiFiManagerProvider, Provider<AppLogger> loggerProvider,
      Provider<Vibrator> vibratorProvider, Provider<LoginManager> loginManagerProvider,
      Provider<InternetConnectionManager> internetConnectionManagerProvider) {
    // Providers are resolved in the written order, from notificationServiceProvider through
    // internetConnectionManagerProvider, so if one throws, the later ones are never asked.
    return proxyProvideEnrollmentManager(module, notificationServiceProvider.get(), applicationSettingsProvider.get(), wiFiManagerProvider.get(), loggerProvider.get(), vibratorProvider.get(), loginManagerProvider.get(), internetConnectionManagerProvider.get());
  }

  public static EnrollmentManager proxyProvideEnrollmentManager(MainModule instance,
      NotificationService notificationService, ApplicationSettings applicationSettings,
      WiFiManager wiFiManager, AppLogger logger, Vibrator vibrator, LoginManager loginManager,
      InternetConnectionManager internetConnectionManager) {
    // The seven resolved values go to the module in the same order as its parameters; if the
    // module returns null, checkNotNull throws with this message instead of handing null to the
    // injection site.
    return Preconditions.checkNotNull(instance.provideEnrollmentManager(notificationService, applicationSettings, wiFiManager, logger, vibrator, loginManager, internetConnectionManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
