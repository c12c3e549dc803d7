package com.jalvivex.mobivement.context;

import app.server.ServerCommandResultListener;

import android.os.Handler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.firebase.ParentDevicesLoader;

import notifications.NotificationService;

import java.util.Set;

import javax.inject.Provider;

import app.core2.AppLogger;

import storage.SmsStoreRegistry;

import app.firebase.FirebaseService;

/**
 * Supplies the whole Set of ServerCommandResultListener from one module method rather than from
 * separate contributions.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideServerCommandResponseNotifiersFactory implements Factory<Set<ServerCommandResultListener>> {
    private final MainModule module;

    private final Provider<Handler> handlerProvider;

    private final Provider<AppLogger> loggerProvider;

    private final Provider<SmsStoreRegistry> storageProvider;

    private final Provider<NotificationService> notificationServiceProvider;

    private final Provider<FirebaseService> firebaseServiceProvider;

    private final Provider<ParentDevicesLoader> parentDevicesLoaderProvider;

    public MainModule_ProvideServerCommandResponseNotifiersFactory(MainModule module,
                                                                   Provider<Handler> handlerProvider, Provider<AppLogger> loggerProvider,
                                                                   Provider<SmsStoreRegistry> storageProvider,
                                                                   Provider<NotificationService> notificationServiceProvider,
                                                                   Provider<FirebaseService> firebaseServiceProvider,
                                                                   Provider<ParentDevicesLoader> parentDevicesLoaderProvider) {
        this.module = module;
        this.handlerProvider = handlerProvider;
        this.loggerProvider = loggerProvider;
        this.storageProvider = storageProvider;
        this.notificationServiceProvider = notificationServiceProvider;
        this.firebaseServiceProvider = firebaseServiceProvider;
        this.parentDevicesLoaderProvider = parentDevicesLoaderProvider;
    }

    @Override
    public Set<ServerCommandResultListener> get() {
        // All six dependencies are fetched on each call, in argument order, before the set is
        // built.
        return provideServerCommandResponseNotifiers(module, handlerProvider.get(), loggerProvider.get(), storageProvider.get(), notificationServiceProvider.get(), firebaseServiceProvider.get(), parentDevicesLoaderProvider.get());
    }

    /**
     * Static creation hook for the component. Provider order must stay aligned with the
     * constructor.
     */
    public static MainModule_ProvideServerCommandResponseNotifiersFactory create(
            MainModule module, Provider<Handler> handlerProvider,
            Provider<AppLogger> loggerProvider, Provider<SmsStoreRegistry> storageProvider,
            Provider<NotificationService> notificationServiceProvider,
            Provider<FirebaseService> firebaseServiceProvider,
            Provider<ParentDevicesLoader> parentDevicesLoaderProvider) {
        return new MainModule_ProvideServerCommandResponseNotifiersFactory(module, handlerProvider, loggerProvider, storageProvider, notificationServiceProvider, firebaseServiceProvider, parentDevicesLoaderProvider);
    }

    public static Set<ServerCommandResultListener> provideServerCommandResponseNotifiers(
            MainModule instance, Handler handler, AppLogger logger,
            SmsStoreRegistry storage, NotificationService notificationService,
            FirebaseService firebaseService, ParentDevicesLoader parentDevicesLoader) {
        // Only the Set reference is checked. An empty set passes, and null elements inside it are
        // not checked.
        return Preconditions.checkNotNullFromProvides(instance.provideServerCommandResponseNotifiers(handler, logger, storage, notificationService, firebaseService, parentDevicesLoader));
    }
}
