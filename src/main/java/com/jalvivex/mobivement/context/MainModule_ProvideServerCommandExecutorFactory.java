package com.jalvivex.mobivement.context;

import app.server.CommandStatusReporter;
import app.server.ServerCommandExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.command.ComponentRegistry;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import app.server.ServerCommandFactory;

import app.network.NetworkStateReader;

/**
 * Supplies ServerCommandExecutor. It depends on ServerCommandFactory, which comes from
 * MainModule_ProvideServerCommandCreatorFactory, so that factory's dependencies are built first
 * when the executor is first requested.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideServerCommandExecutorFactory implements Factory<ServerCommandExecutor> {
    private final MainModule module;

    private final Provider<ComponentRegistry> remoteServiceProvider;

    private final Provider<SettingsStorage> applicationSettingsProvider;

    private final Provider<AppLogger> loggerProvider;

    private final Provider<ServerCommandFactory> serverCommandCreatorProvider;

    /**
     * The same CommandStatusReporter type is also injected into the command creator. Both receive
     * one shared object only if that binding is scoped.
     */
    private final Provider<CommandStatusReporter> commandStatusReporterProvider;

    private final Provider<NetworkStateReader> networkStateProvider;

    public MainModule_ProvideServerCommandExecutorFactory(MainModule module,
                                                          Provider<ComponentRegistry> remoteServiceProvider,
                                                          Provider<SettingsStorage> applicationSettingsProvider,
                                                          Provider<AppLogger> loggerProvider,
                                                          Provider<ServerCommandFactory> serverCommandCreatorProvider,
                                                          Provider<CommandStatusReporter> commandStatusReporterProvider,
                                                          Provider<NetworkStateReader> networkStateProvider) {
        this.module = module;
        this.remoteServiceProvider = remoteServiceProvider;
        this.applicationSettingsProvider = applicationSettingsProvider;
        this.loggerProvider = loggerProvider;
        this.serverCommandCreatorProvider = serverCommandCreatorProvider;
        this.commandStatusReporterProvider = commandStatusReporterProvider;
        this.networkStateProvider = networkStateProvider;
    }

    @Override
    public ServerCommandExecutor get() {
        // The six dependencies are resolved in argument order on every call. A cycle through the
        // command creator would surface as a Dagger error, not as a runtime failure here.
        return provideServerCommandExecutor(module, remoteServiceProvider.get(), applicationSettingsProvider.get(), loggerProvider.get(), serverCommandCreatorProvider.get(), commandStatusReporterProvider.get(), networkStateProvider.get());
    }

    public static MainModule_ProvideServerCommandExecutorFactory create(MainModule module,
                                                                        Provider<ComponentRegistry> remoteServiceProvider,
                                                                        Provider<SettingsStorage> applicationSettingsProvider,
                                                                        Provider<AppLogger> loggerProvider,
                                                                        Provider<ServerCommandFactory> serverCommandCreatorProvider,
                                                                        Provider<CommandStatusReporter> commandStatusReporterProvider,
                                                                        Provider<NetworkStateReader> networkStateProvider) {
        return new MainModule_ProvideServerCommandExecutorFactory(module, remoteServiceProvider, applicationSettingsProvider, loggerProvider, serverCommandCreatorProvider, commandStatusReporterProvider, networkStateProvider);
    }

    public static ServerCommandExecutor provideServerCommandExecutor(
            MainModule instance, ComponentRegistry remoteService,
            SettingsStorage applicationSettings, AppLogger logger,
            ServerCommandFactory serverCommandCreator, CommandStatusReporter commandStatusReporter,
            NetworkStateReader networkState) {
        // Throws NullPointerException if the module returns no executor.
        return Preconditions.checkNotNullFromProvides(instance.provideServerCommandExecutor(remoteService, applicationSettings, logger, serverCommandCreator, commandStatusReporter, networkState));
    }
}
