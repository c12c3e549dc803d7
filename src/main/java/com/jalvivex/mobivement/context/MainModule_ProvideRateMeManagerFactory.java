package com.jalvivex.mobivement.context;

import app.agent.InstallInfo;

import app.device.policy.UpgradeReminder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.settings.EditableSettingsStorage;

/**
 * Supplies UpgradeReminder through MainModule.provideRateMeManager. The factory caches nothing.
 * Singleton behaviour comes from Dagger wrapping this scoped binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideRateMeManagerFactory implements Factory<UpgradeReminder> {
    private final MainModule module;

    private final Provider<EditableSettingsStorage> settingsProvider;

    private final Provider<InstallInfo> agentManagerProvider;

    public MainModule_ProvideRateMeManagerFactory(MainModule module,
                                                  Provider<EditableSettingsStorage> settingsProvider, Provider<InstallInfo> agentManagerProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.agentManagerProvider = agentManagerProvider;
    }

    @Override
    public UpgradeReminder get() {
        // The settings and install info are fetched fresh from their providers on each call.
        // Whether they are shared instances depends on how those types are bound.
        return provideRateMeManager(module, settingsProvider.get(), agentManagerProvider.get());
    }

    public static MainModule_ProvideRateMeManagerFactory create(MainModule module,
                                                                Provider<EditableSettingsStorage> settingsProvider, Provider<InstallInfo> agentManagerProvider) {
        return new MainModule_ProvideRateMeManagerFactory(module, settingsProvider, agentManagerProvider);
    }

    public static UpgradeReminder provideRateMeManager(MainModule instance,
                                                       EditableSettingsStorage settings, InstallInfo installInfo) {
        // Throws NullPointerException if the module returns null instead of passing the null on.
        return Preconditions.checkNotNullFromProvides(instance.provideRateMeManager(settings, installInfo));
    }
}
