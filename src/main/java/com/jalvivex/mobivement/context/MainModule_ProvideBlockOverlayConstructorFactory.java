/*
 * Produces the BlockOverlayFactory that MainModule builds from eleven collaborators: app,
 * day-limit, timetable and schedule sources, settings, a Clock, a logger, the Firebase service and
 * device storage. The constructor and create only store the module and the eleven providers, and
 * nothing is resolved until get. get calls every provider in parameter order and passes the
 * results to the static provideBlockOverlayConstructor, which forwards them unchanged to the
 * module and throws if the module returns null. The class keeps no built instance, so repeated get
 * calls repeat all eleven lookups and the module call.
 */
package com.jalvivex.mobivement.context;

import app.core2.AppLogger;
import app.dayLimit.DayLimitRestrictionManager;
import app.device.policy.DailyLimitTracker;
import app.device.policy.InstalledAppManager;
import app.firebase.FirebaseService;
import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;

import blockoverlay.BlockOverlayFactory;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.time.Clock;

import javax.inject.Provider;

import schedule.PerAppSchedule;

import storage.DeviceStorage;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideBlockOverlayConstructorFactory implements Factory<BlockOverlayFactory> {
  private final MainModule module;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  private final Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider;

  private final Provider<DailyLimitTracker> todaysPerApplicationUsageControllerProvider;

  private final Provider<TimeTablePolicyProvider> timeTablePolicyProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  private final Provider<EditableSettingsStorage> mobivementSettingsProvider;

  private final Provider<PerAppSchedule> perAppScheduleProvider;

  /**
   * The Clock comes from the graph rather than being read from the system here, so whatever Clock
   * is bound is the time source handed to the module.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<FirebaseService> firebaseServiceProvider;

  private final Provider<DeviceStorage> deviceStorageProvider;

  /**
   * Only stores references and calls no provider. Constructing the factory therefore succeeds even
   * if a dependency cannot yet be built, and any such failure surfaces later, at get.
   */
  public MainModule_ProvideBlockOverlayConstructorFactory(MainModule module,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
      Provider<DailyLimitTracker> todaysPerApplicationUsageControllerProvider,
      Provider<TimeTablePolicyProvider> timeTablePolicyProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<PerAppSchedule> perAppScheduleProvider, Provider<Clock> clockProvider,
      Provider<AppLogger> loggerProvider, Provider<FirebaseService> firebaseServiceProvider,
      Provider<DeviceStorage> deviceStorageProvider) {
    this.module = module;
    this.applicationManagerProvider = applicationManagerProvider;
    this.dayLimitRestrictionManagerProvider = dayLimitRestrictionManagerProvider;
    this.todaysPerApplicationUsageControllerProvider = todaysPerApplicationUsageControllerProvider;
    this.timeTablePolicyProvider = timeTablePolicyProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
    this.mobivementSettingsProvider = mobivementSettingsProvider;
    this.perAppScheduleProvider = perAppScheduleProvider;
    this.clockProvider = clockProvider;
    this.loggerProvider = loggerProvider;
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.deviceStorageProvider = deviceStorageProvider;
  }

  @Override
  public BlockOverlayFactory get() {
    // Java evaluates arguments left to right, so the providers run in the order listed, from the
    // application manager first to device storage last. If one throws, the later ones are never
    // called and the module method is not reached. Each call fetches fresh values from all eleven
    // providers.
    return provideBlockOverlayConstructor(module, applicationManagerProvider.get(), dayLimitRestrictionManagerProvider.get(), todaysPerApplicationUsageControllerProvider.get(), timeTablePolicyProvider.get(), whitelabelManagerProvider.get(), mobivementSettingsProvider.get(), perAppScheduleProvider.get(), clockProvider.get(), loggerProvider.get(), firebaseServiceProvider.get(), deviceStorageProvider.get());
  }

  /**
   * Same as calling the constructor with identical argument order. Each parameter has a distinct
   * type, so a swapped pair fails to compile rather than wiring the wrong dependency.
   */
  public static MainModule_ProvideBlockOverlayConstructorFactory create(MainModule module,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
      Provider<DailyLimitTracker> todaysPerApplicationUsageControllerProvider,
      Provider<TimeTablePolicyProvider> timeTablePolicyProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<PerAppSchedule> perAppScheduleProvider, Provider<Clock> clockProvider,
      Provider<AppLogger> loggerProvider, Provider<FirebaseService> firebaseServiceProvider,
      Provider<DeviceStorage> deviceStorageProvider) {
    return new MainModule_ProvideBlockOverlayConstructorFactory(module, applicationManagerProvider, dayLimitRestrictionManagerProvider, todaysPerApplicationUsageControllerProvider, timeTablePolicyProvider, whitelabelManagerProvider, mobivementSettingsProvider, perAppScheduleProvider, clockProvider, loggerProvider, firebaseServiceProvider, deviceStorageProvider);
  }

  /**
   * Usable without a factory instance when the values are already at hand. It adds only the null
   * check, so a module returning null throws NullPointerException here rather than passing null to
   * whoever asked for the overlay factory.
   */
  public static BlockOverlayFactory provideBlockOverlayConstructor(MainModule instance,
      InstalledAppManager applicationManager,
      DayLimitRestrictionManager dayLimitRestrictionManager,
      DailyLimitTracker todaysPerApplicationUsageController, TimeTablePolicyProvider timeTablePolicy,
      WhitelabelManager whitelabelManager, EditableSettingsStorage mobivementSettings,
      PerAppSchedule perAppSchedule, Clock clock, AppLogger log, FirebaseService firebaseService,
      DeviceStorage storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideBlockOverlayConstructor(applicationManager, dayLimitRestrictionManager, todaysPerApplicationUsageController, timeTablePolicy, whitelabelManager, mobivementSettings, perAppSchedule, clock, log, firebaseService, storage));
  }
}
