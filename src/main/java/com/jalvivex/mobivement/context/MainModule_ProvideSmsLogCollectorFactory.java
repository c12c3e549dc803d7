package com.jalvivex.mobivement.context;

import app.capture.SmsCapture;

import com.jalvivex.mobivement.sms.SmsCaptureManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.messagecapture.MessageCaptureController;

import storage.SmsStoreRegistry;

import app.core2.AppLogger;

/**
 * Supplies the SmsCapture binding through MainModule.provideSmsLogCollector. The method name and
 * the bound type differ, so search for the module method by name, not by type.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideSmsLogCollectorFactory implements Factory<SmsCapture> {
    private final MainModule module;

    private final Provider<SmsStoreRegistry> storageProvider;

    private final Provider<MessageCaptureController> messageCaptureManagerProvider;

    /**
     * The SmsCaptureManager dependency is held under the name smsPolicyManagerProvider. Parameter
     * names here follow the module method, not the type names.
     */
    private final Provider<SmsCaptureManager> smsPolicyManagerProvider;

    private final Provider<AppLogger> loggerProvider;

    public MainModule_ProvideSmsLogCollectorFactory(MainModule module,
                                                    Provider<SmsStoreRegistry> storageProvider,
                                                    Provider<MessageCaptureController> messageCaptureManagerProvider,
                                                    Provider<SmsCaptureManager> smsPolicyManagerProvider,
                                                    Provider<AppLogger> loggerProvider) {
        this.module = module;
        this.storageProvider = storageProvider;
        this.messageCaptureManagerProvider = messageCaptureManagerProvider;
        this.smsPolicyManagerProvider = smsPolicyManagerProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public SmsCapture get() {
        // The four dependencies are resolved left to right on each call. Scoping of each one
        // decides whether it is a fresh instance.
        return provideSmsLogCollector(module, storageProvider.get(), messageCaptureManagerProvider.get(), smsPolicyManagerProvider.get(), loggerProvider.get());
    }

    public static MainModule_ProvideSmsLogCollectorFactory create(MainModule module,
                                                                  Provider<SmsStoreRegistry> storageProvider,
                                                                  Provider<MessageCaptureController> messageCaptureManagerProvider,
                                                                  Provider<SmsCaptureManager> smsPolicyManagerProvider,
                                                                  Provider<AppLogger> loggerProvider) {
        // The argument order must match the constructor. Three of the providers have different
        // types, so a swap would fail to compile.
        return new MainModule_ProvideSmsLogCollectorFactory(module, storageProvider, messageCaptureManagerProvider, smsPolicyManagerProvider, loggerProvider);
    }

    public static SmsCapture provideSmsLogCollector(MainModule instance, SmsStoreRegistry storage,
                                                    MessageCaptureController messageCaptureManager, SmsCaptureManager smsPolicyManager,
                                                    AppLogger logger) {
        // A null from the module throws NullPointerException here. The arguments passed in are not
        // checked for null.
        return Preconditions.checkNotNullFromProvides(instance.provideSmsLogCollector(storage, messageCaptureManager, smsPolicyManager, logger));
    }
}
