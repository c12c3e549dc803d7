package com.jalvivex.mobivement.context;

import com.jalvivex.core.appmgmt.QuickAccessSettingsSnapshot;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import notifications.NotificationService;

/**
 * Supplies QuickAccessSettingsSnapshot. Although the name suggests a snapshot, it is produced once
 * per component if the Singleton scope is honoured, and not once per read.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideSettingsSnapshotFactory implements Factory<QuickAccessSettingsSnapshot> {
    private final MainModule module;

    private final Provider<SettingsStorage> applicationSettingsProvider;

    private final Provider<AppLogger> loggerProvider;

    private final Provider<NotificationService> notificationServiceProvider;

    public MainModule_ProvideSettingsSnapshotFactory(MainModule module,
                                                     Provider<SettingsStorage> applicationSettingsProvider,
                                                     Provider<AppLogger> loggerProvider,
                                                     Provider<NotificationService> notificationServiceProvider) {
        this.module = module;
        this.applicationSettingsProvider = applicationSettingsProvider;
        this.loggerProvider = loggerProvider;
        this.notificationServiceProvider = notificationServiceProvider;
    }

    @Override
    public QuickAccessSettingsSnapshot get() {
        // Settings, logger and notification service are resolved in that order each time get()
        // runs.
        return provideSettingsSnapshot(module, applicationSettingsProvider.get(), loggerProvider.get(), notificationServiceProvider.get());
    }

    public static MainModule_ProvideSettingsSnapshotFactory create(MainModule module,
                                                                   Provider<SettingsStorage> applicationSettingsProvider,
                                                                   Provider<AppLogger> loggerProvider,
                                                                   Provider<NotificationService> notificationServiceProvider) {
        // Only forwards to the constructor. Keep the argument order matching the constructor and
        // provideSettingsSnapshot().
        return new MainModule_ProvideSettingsSnapshotFactory(module, applicationSettingsProvider, loggerProvider, notificationServiceProvider);
    }

    public static QuickAccessSettingsSnapshot provideSettingsSnapshot(MainModule instance,
                                                                      SettingsStorage applicationSettings, AppLogger logger,
                                                                      NotificationService notificationService) {
        // Throws NullPointerException if the module returns null, so consumers never receive a
        // missing snapshot.
        return Preconditions.checkNotNullFromProvides(instance.provideSettingsSnapshot(applicationSettings, logger, notificationService));
    }
}
