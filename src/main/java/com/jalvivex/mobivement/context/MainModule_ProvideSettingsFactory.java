package com.jalvivex.mobivement.context;

import device.DeviceInfo;

import app.device.policy.TelephonyInfo;

import android.content.SharedPreferences;

import com.jalvivex.core.hardware.wifi.WiFiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;

import app.core2.AppLogger;

/**
 * Dagger factory for EditableSettingsStorage, delegating to MainModule.provideSettings. The
 * Singleton scope is metadata only. This class builds a new settings object on every get() call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideSettingsFactory implements Factory<EditableSettingsStorage> {
  private final MainModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<WiFiManager> wiFiManagerProvider;

  private final Provider<DeviceInfo> deviceIdentificationManagerProvider;

  private final Provider<TelephonyInfo> telephonyInfoManagerProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  /**
   * Provider names differ from the module's parameter names: notificationService maps to
   * broadcastService and telephonyInfoManager maps to imeiUtil. The mapping is purely by position.
   */
  public MainModule_ProvideSettingsFactory(MainModule module, Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WiFiManager> wiFiManagerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider,
      Provider<TelephonyInfo> telephonyInfoManagerProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.wiFiManagerProvider = wiFiManagerProvider;
    this.deviceIdentificationManagerProvider = deviceIdentificationManagerProvider;
    this.telephonyInfoManagerProvider = telephonyInfoManagerProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
  }

  @Override
  public EditableSettingsStorage get() {
    // All seven providers are resolved on every call, in argument order, before the module method
    // runs.
    return provideSettings(module, loggerProvider.get(), notificationServiceProvider.get(), sharedPreferencesProvider.get(), wiFiManagerProvider.get(), deviceIdentificationManagerProvider.get(), telephonyInfoManagerProvider.get(), whitelabelManagerProvider.get());
  }

  /**
   * Static entry point that returns a new factory wired to the given providers. It does the same
   * as the constructor.
   */
  public static MainModule_ProvideSettingsFactory create(MainModule module,
      Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WiFiManager> wiFiManagerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider,
      Provider<TelephonyInfo> telephonyInfoManagerProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider) {
    return new MainModule_ProvideSettingsFactory(module, loggerProvider, notificationServiceProvider, sharedPreferencesProvider, wiFiManagerProvider, deviceIdentificationManagerProvider, telephonyInfoManagerProvider, whitelabelManagerProvider);
  }

  public static EditableSettingsStorage provideSettings(MainModule module, AppLogger logger,
      NotificationService broadcastService, SharedPreferences globalSharedPreferences,
      WiFiManager wiFiManager, DeviceInfo deviceIdentificationManager, TelephonyInfo imeiUtil,
      WhitelabelManager whitelabelManager) {
    // A null return from the module method is turned into a NullPointerException here, because the
    // binding is not @Nullable.
    return Preconditions.checkNotNullFromProvides(module.provideSettings(logger, broadcastService, globalSharedPreferences, wiFiManager, deviceIdentificationManager, imeiUtil, whitelabelManager));
  }
}
