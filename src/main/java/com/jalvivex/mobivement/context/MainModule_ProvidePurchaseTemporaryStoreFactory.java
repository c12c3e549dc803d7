package com.jalvivex.mobivement.context;

import com.jalvivex.mobivement.purchase.PurchaseStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

import storage.SmsStoreRegistry;

/**
 * Builds the PurchaseStorage binding from MainModule. The factory keeps no instance, so each get()
 * calls the module again. The Singleton scope is metadata for Dagger, which wraps scoped bindings
 * so that one instance is cached.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvidePurchaseTemporaryStoreFactory implements Factory<PurchaseStorage> {
    private final MainModule module;

    private final Provider<SmsStoreRegistry> storageProvider;

    private final Provider<AppLogger> loggerProvider;

    public MainModule_ProvidePurchaseTemporaryStoreFactory(MainModule module,
                                                           Provider<SmsStoreRegistry> storageProvider, Provider<AppLogger> loggerProvider) {
        this.module = module;
        this.storageProvider = storageProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public PurchaseStorage get() {
        // Both providers are resolved on every call. Storage is resolved before the logger because
        // Java evaluates arguments left to right.
        return providePurchaseTemporaryStore(module, storageProvider.get(), loggerProvider.get());
    }

    public static MainModule_ProvidePurchaseTemporaryStoreFactory create(MainModule module,
                                                                         Provider<SmsStoreRegistry> storageProvider, Provider<AppLogger> loggerProvider) {
        return new MainModule_ProvidePurchaseTemporaryStoreFactory(module, storageProvider, loggerProvider);
    }

    public static PurchaseStorage providePurchaseTemporaryStore(MainModule instance,
                                                                SmsStoreRegistry storage, AppLogger logger) {
        // A null from the module method throws NullPointerException here, so null is never
        // injected.
        return Preconditions.checkNotNullFromProvides(instance.providePurchaseTemporaryStore(storage, logger));
    }
}
