/*
 * Supplies an AccessibilityMonitor for dependency injection by handing six dependencies to
 * CoreModule.provideAccessibilityManager. get() pulls the logger, device info, settings store,
 * settings storage, schedule manager and executor service from their providers, in that order,
 * then calls the static helper, which rejects a null result. The factory keeps no monitor of its
 * own, so every get() runs the module method again unless a caching provider wraps this factory.
 */
package com.jalvivex.core.modules;

import device.DeviceInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import app.core2.AppLogger;

import app.accessibility.AccessibilityMonitor;

import storage.SettingsStore;

import app.settings.SettingsStorage;

import app.schedule.ScheduleManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideAccessibilityManagerFactory implements Factory<AccessibilityMonitor> {
  /**
   * Module instance whose provideAccessibilityManager method builds the monitor; every get() call
   * uses it.
   */
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<DeviceInfo> deviceIdentificationManagerProvider;

  private final Provider<SettingsStore> settingsStorageProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<ScheduleManager> scheduleManagerProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  /**
   * Only stores the module and providers, so no dependency is resolved until get().
   */
  public CoreModule_ProvideAccessibilityManagerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider,
      Provider<SettingsStore> settingsStorageProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<ExecutorService> executorServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.deviceIdentificationManagerProvider = deviceIdentificationManagerProvider;
    this.settingsStorageProvider = settingsStorageProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.scheduleManagerProvider = scheduleManagerProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  /**
   * Each call resolves every provider again, matching the module method's parameter order; if any
   * provider throws, the call stops before the module is reached.
   */
  @Override
  public AccessibilityMonitor get() {
    return provideAccessibilityManager(module, loggerProvider.get(), deviceIdentificationManagerProvider.get(), settingsStorageProvider.get(), applicationSettingsProvider.get(), scheduleManagerProvider.get(), executorServiceProvider.get());
  }

  /**
   * Static entry point that matches the constructor, taking the same arguments in the same order.
   */
  public static CoreModule_ProvideAccessibilityManagerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider,
      Provider<SettingsStore> settingsStorageProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<ExecutorService> executorServiceProvider) {
    return new CoreModule_ProvideAccessibilityManagerFactory(module, loggerProvider, deviceIdentificationManagerProvider, settingsStorageProvider, applicationSettingsProvider, scheduleManagerProvider, executorServiceProvider);
  }

  /**
   * Lets a caller that already holds the six dependencies skip the providers;
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
   * never receive a null monitor.
   */
  public static AccessibilityMonitor provideAccessibilityManager(CoreModule instance,
      AppLogger logger, DeviceInfo deviceIdentificationManager, SettingsStore settingsStorage,
      SettingsStorage applicationSettings, ScheduleManager scheduleManager,
      ExecutorService executorService) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccessibilityManager(logger, deviceIdentificationManager, settingsStorage, applicationSettings, scheduleManager, executorService));
  }
}
