package com.jalvivex.mobivement.context;

import app.server.ServerCommandExecutor;
import app.server.ServerCommandCallback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies ServerCommandCallback, built only from the executor. This completes the chain from
 * command creator to executor to callback.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideServerCommandNotificationHandlerFactory implements Factory<ServerCommandCallback> {
    private final MainModule module;

    private final Provider<ServerCommandExecutor> serverCommandExecutorProvider;

    public MainModule_ProvideServerCommandNotificationHandlerFactory(MainModule module,
                                                                     Provider<ServerCommandExecutor> serverCommandExecutorProvider) {
        this.module = module;
        this.serverCommandExecutorProvider = serverCommandExecutorProvider;
    }

    @Override
    public ServerCommandCallback get() {
        // The executor is resolved on every call. Because it is Singleton-scoped, this yields the
        // component's cached executor.
        return provideServerCommandNotificationHandler(module, serverCommandExecutorProvider.get());
    }

    public static MainModule_ProvideServerCommandNotificationHandlerFactory create(
            MainModule module,
            Provider<ServerCommandExecutor> serverCommandExecutorProvider) {
        return new MainModule_ProvideServerCommandNotificationHandlerFactory(module, serverCommandExecutorProvider);
    }

    public static ServerCommandCallback provideServerCommandNotificationHandler(
            MainModule instance, ServerCommandExecutor serverCommandExecutor) {
        // A null callback from the module fails here with NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideServerCommandNotificationHandler(serverCommandExecutor));
    }
}
