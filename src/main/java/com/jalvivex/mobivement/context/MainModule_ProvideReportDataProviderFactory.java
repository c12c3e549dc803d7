package com.jalvivex.mobivement.context;

import app.reports.ReportRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.time.Clock;

import javax.inject.Provider;

import app.command.ComponentRegistry;

import app.settings.SettingsStorage;

/**
 * Supplies ReportRepository from settings, a ComponentRegistry and a Clock. Singleton caching is
 * applied by Dagger around this factory, not inside it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideReportDataProviderFactory implements Factory<ReportRepository> {
    private final MainModule module;

    private final Provider<SettingsStorage> applicationSettingsProvider;

    private final Provider<ComponentRegistry> remoteServiceProvider;

    /**
     * The Clock is an injected dependency, so the repository reads time from whatever Clock is
     * bound rather than choosing one itself.
     */
    private final Provider<Clock> clockProvider;

    public MainModule_ProvideReportDataProviderFactory(MainModule module,
                                                       Provider<SettingsStorage> applicationSettingsProvider,
                                                       Provider<ComponentRegistry> remoteServiceProvider, Provider<Clock> clockProvider) {
        this.module = module;
        this.applicationSettingsProvider = applicationSettingsProvider;
        this.remoteServiceProvider = remoteServiceProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public ReportRepository get() {
        // The three dependencies are resolved in argument order on every call, before the module
        // method runs.
        return provideReportDataProvider(module, applicationSettingsProvider.get(), remoteServiceProvider.get(), clockProvider.get());
    }

    public static MainModule_ProvideReportDataProviderFactory create(MainModule module,
                                                                     Provider<SettingsStorage> applicationSettingsProvider,
                                                                     Provider<ComponentRegistry> remoteServiceProvider, Provider<Clock> clockProvider) {
        return new MainModule_ProvideReportDataProviderFactory(module, applicationSettingsProvider, remoteServiceProvider, clockProvider);
    }

    public static ReportRepository provideReportDataProvider(MainModule instance,
                                                             SettingsStorage applicationSettings, ComponentRegistry remoteService, Clock clock) {
        // A null result from the module fails here with NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideReportDataProvider(applicationSettings, remoteService, clock));
    }
}
