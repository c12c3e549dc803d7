package com.jalvivex.mobivement.context;

import app.dayLimit.BonusTimeStore;

import app.util.SwitchProtectionScheduler;

import app.agent.DeviceSoundManager;

import app.server.ServerCommandFactory;

import android.os.Handler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import storage.LocationHistoryStore;

import app.location.LocationSource;

import app.server.CommandStatusReporter;

import app.schedule.ScheduleManager;

import app.core2.AppLogger;

import app.dayLimit.DayLimitRestrictionManager;

import app.device.policy.EventLogger;

import app.settings.EditableSettingsStorage;

/**
 * Supplies ServerCommandFactory from thirteen dependencies.
 * MainModule_ProvideServerCommandExecutorFactory consumes this binding. The singleton scope is
 * applied by Dagger around this factory, which itself builds a new object on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideServerCommandCreatorFactory implements Factory<ServerCommandFactory> {
    private final MainModule module;

    private final Provider<BonusTimeStore> bonusTimeManagerProvider;

    private final Provider<NotificationService> notificationServiceProvider;

    private final Provider<EditableSettingsStorage> mobivementSettingsProvider;

    private final Provider<DeviceSoundManager> deviceSoundManagerProvider;

    private final Provider<LocationSource> positioningManagerProvider;

    private final Provider<CommandStatusReporter> commandStatusReporterProvider;

    private final Provider<ScheduleManager> scheduleManagerProvider;

    private final Provider<AppLogger> loggerProvider;

    /**
     * Handler is the Android type. The thread it posts to is decided by whichever Handler is
     * bound, not here.
     */
    private final Provider<Handler> handlerProvider;

    private final Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider;

    private final Provider<LocationHistoryStore> locationStorageProvider;

    private final Provider<EventLogger> eventsManagerProvider;

    private final Provider<SwitchProtectionScheduler> switchProtectionHelperProvider;

    /**
     * The parameter order must match create(), get() and provideServerCommandCreator(). Adjacent
     * providers of different types would fail to compile if swapped. If two of the same type were
     * swapped, the code would still compile but would inject the wrong instance.
     */
    public MainModule_ProvideServerCommandCreatorFactory(MainModule module,
                                                         Provider<BonusTimeStore> bonusTimeManagerProvider,
                                                         Provider<NotificationService> notificationServiceProvider,
                                                         Provider<EditableSettingsStorage> mobivementSettingsProvider,
                                                         Provider<DeviceSoundManager> deviceSoundManagerProvider,
                                                         Provider<LocationSource> positioningManagerProvider,
                                                         Provider<CommandStatusReporter> commandStatusReporterProvider,
                                                         Provider<ScheduleManager> scheduleManagerProvider,
                                                         Provider<AppLogger> loggerProvider, Provider<Handler> handlerProvider,
                                                         Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
                                                         Provider<LocationHistoryStore> locationStorageProvider,
                                                         Provider<EventLogger> eventsManagerProvider,
                                                         Provider<SwitchProtectionScheduler> switchProtectionHelperProvider) {
        this.module = module;
        this.bonusTimeManagerProvider = bonusTimeManagerProvider;
        this.notificationServiceProvider = notificationServiceProvider;
        this.mobivementSettingsProvider = mobivementSettingsProvider;
        this.deviceSoundManagerProvider = deviceSoundManagerProvider;
        this.positioningManagerProvider = positioningManagerProvider;
        this.commandStatusReporterProvider = commandStatusReporterProvider;
        this.scheduleManagerProvider = scheduleManagerProvider;
        this.loggerProvider = loggerProvider;
        this.handlerProvider = handlerProvider;
        this.dayLimitRestrictionManagerProvider = dayLimitRestrictionManagerProvider;
        this.locationStorageProvider = locationStorageProvider;
        this.eventsManagerProvider = eventsManagerProvider;
        this.switchProtectionHelperProvider = switchProtectionHelperProvider;
    }

    @Override
    public ServerCommandFactory get() {
        // All thirteen providers are resolved on every call, left to right. Any dependency bound
        // without scope is built anew each time, even if this result is later discarded by
        // scoping.
        return provideServerCommandCreator(module, bonusTimeManagerProvider.get(), notificationServiceProvider.get(), mobivementSettingsProvider.get(), deviceSoundManagerProvider.get(), positioningManagerProvider.get(), commandStatusReporterProvider.get(), scheduleManagerProvider.get(), loggerProvider.get(), handlerProvider.get(), dayLimitRestrictionManagerProvider.get(), locationStorageProvider.get(), eventsManagerProvider.get(), switchProtectionHelperProvider.get());
    }

    /**
     * Static entry point used by Dagger's component. It only forwards to the constructor and adds
     * no checks of its own.
     */
    public static MainModule_ProvideServerCommandCreatorFactory create(MainModule module,
                                                                       Provider<BonusTimeStore> bonusTimeManagerProvider,
                                                                       Provider<NotificationService> notificationServiceProvider,
                                                                       Provider<EditableSettingsStorage> mobivementSettingsProvider,
                                                                       Provider<DeviceSoundManager> deviceSoundManagerProvider,
                                                                       Provider<LocationSource> positioningManagerProvider,
                                                                       Provider<CommandStatusReporter> commandStatusReporterProvider,
                                                                       Provider<ScheduleManager> scheduleManagerProvider,
                                                                       Provider<AppLogger> loggerProvider, Provider<Handler> handlerProvider,
                                                                       Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
                                                                       Provider<LocationHistoryStore> locationStorageProvider,
                                                                       Provider<EventLogger> eventsManagerProvider,
                                                                       Provider<SwitchProtectionScheduler> switchProtectionHelperProvider) {
        return new MainModule_ProvideServerCommandCreatorFactory(module, bonusTimeManagerProvider, notificationServiceProvider, mobivementSettingsProvider, deviceSoundManagerProvider, positioningManagerProvider, commandStatusReporterProvider, scheduleManagerProvider, loggerProvider, handlerProvider, dayLimitRestrictionManagerProvider, locationStorageProvider, eventsManagerProvider, switchProtectionHelperProvider);
    }

    /**
     * Lets the module method be called with ready instances, without a factory. Tests or other
     * generated code can reuse it directly.
     */
    public static ServerCommandFactory provideServerCommandCreator(
            MainModule instance, BonusTimeStore bonusTimeManager,
            NotificationService notificationService, EditableSettingsStorage mobivementSettings,
            DeviceSoundManager deviceSoundManager, LocationSource positioningManager,
            CommandStatusReporter commandStatusReporter, ScheduleManager scheduleManager,
            AppLogger logger, Handler handler,
            DayLimitRestrictionManager dayLimitRestrictionManager,
            LocationHistoryStore locationStorage, EventLogger eventsManager,
            SwitchProtectionScheduler switchProtectionHelper) {
        // The module's result is checked for null. The thirteen arguments are not checked here, so
        // any null they contain reaches the module unchanged.
        return Preconditions.checkNotNullFromProvides(instance.provideServerCommandCreator(bonusTimeManager, notificationService, mobivementSettings, deviceSoundManager, positioningManager, commandStatusReporter, scheduleManager, logger, handler, dayLimitRestrictionManager, locationStorage, eventsManager, switchProtectionHelper));
    }
}
