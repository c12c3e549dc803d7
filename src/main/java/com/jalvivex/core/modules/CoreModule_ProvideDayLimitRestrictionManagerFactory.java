/*
 * Assembles a DayLimitRestrictionManager from seven dependencies: a settings store, an SMS store
 * registry, a schedule manager, a daily limit policy, a logger, a bonus time store and a
 * notification service. get() pulls each from its provider in that order and forwards them to
 * CoreModule.provideDayLimitRestrictionManager. The factory holds no result, so the recorded
 * singleton scope matters only where something outside caches it. The policy and bonus-time inputs
 * have the same types as the results of the ProvideDailyLimitPolicyProvider and
 * ProvideBonusTimeManager factories.
 */
package com.jalvivex.core.modules;

import app.dayLimit.BonusTimeStore;
import app.dayLimit.DailyLimitPolicyProvider;
import app.dayLimit.DayLimitRestrictionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import storage.SettingsStore;
import storage.SmsStoreRegistry;

import app.schedule.ScheduleManager;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideDayLimitRestrictionManagerFactory implements Factory<DayLimitRestrictionManager> {
  private final CoreModule module;

  /**
   * This is storage.SettingsStore, the same type the bonus-time factory consumes, not the
   * app.settings.SettingsStorage used elsewhere in this module.
   */
  private final Provider<SettingsStore> settingsStorageProvider;

  /**
   * Named storageProvider though it yields a SmsStoreRegistry; the module receives it as its
   * storage argument.
   */
  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<ScheduleManager> scheduleManagerProvider;

  /**
   * The field name drops the Provider suffix used elsewhere, but it still holds a Provider, read
   * once per get().
   */
  private final Provider<DailyLimitPolicyProvider> dailyLimitPolicyProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<BonusTimeStore> bonusTimeManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public CoreModule_ProvideDayLimitRestrictionManagerFactory(CoreModule module,
      Provider<SettingsStore> settingsStorageProvider, Provider<SmsStoreRegistry> storageProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<DailyLimitPolicyProvider> dailyLimitPolicyProvider,
      Provider<AppLogger> loggerProvider, Provider<BonusTimeStore> bonusTimeManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.settingsStorageProvider = settingsStorageProvider;
    this.storageProvider = storageProvider;
    this.scheduleManagerProvider = scheduleManagerProvider;
    this.dailyLimitPolicyProvider = dailyLimitPolicyProvider;
    this.loggerProvider = loggerProvider;
    this.bonusTimeManagerProvider = bonusTimeManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public DayLimitRestrictionManager get() {
    // Seven lookups happen before the module runs. If any provider throws, the ones after it are
    // skipped and no manager is created.
    return provideDayLimitRestrictionManager(module, settingsStorageProvider.get(), storageProvider.get(), scheduleManagerProvider.get(), dailyLimitPolicyProvider.get(), loggerProvider.get(), bonusTimeManagerProvider.get(), notificationServiceProvider.get());
  }

  public static CoreModule_ProvideDayLimitRestrictionManagerFactory create(CoreModule module,
      Provider<SettingsStore> settingsStorageProvider, Provider<SmsStoreRegistry> storageProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<DailyLimitPolicyProvider> dailyLimitPolicyProvider,
      Provider<AppLogger> loggerProvider, Provider<BonusTimeStore> bonusTimeManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new CoreModule_ProvideDayLimitRestrictionManagerFactory(module, settingsStorageProvider, storageProvider, scheduleManagerProvider, dailyLimitPolicyProvider, loggerProvider, bonusTimeManagerProvider, notificationServiceProvider);
  }

  /**
   * Accepts fully resolved dependencies for callers outside injection and applies the same
   * non-null requirement to the module's return value.
   */
  public static DayLimitRestrictionManager provideDayLimitRestrictionManager(CoreModule instance,
      SettingsStore settingsStorage, SmsStoreRegistry storage, ScheduleManager scheduleManager,
      DailyLimitPolicyProvider dailyLimitPolicy, AppLogger logger,
      BonusTimeStore bonusTimeManager, NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideDayLimitRestrictionManager(settingsStorage, storage, scheduleManager, dailyLimitPolicy, logger, bonusTimeManager, notificationService));
  }
}
