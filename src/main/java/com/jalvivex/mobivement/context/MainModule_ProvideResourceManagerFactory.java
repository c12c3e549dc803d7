package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import resources.ResourceManager;

/**
 * This binding needs no other dependencies, so the factory holds only the module.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideResourceManagerFactory implements Factory<ResourceManager> {
    private final MainModule module;

    public MainModule_ProvideResourceManagerFactory(MainModule module) {
        this.module = module;
    }

    @Override
    public ResourceManager get() {
        return provideResourceManager(module);
    }

    public static MainModule_ProvideResourceManagerFactory create(MainModule module) {
        return new MainModule_ProvideResourceManagerFactory(module);
    }

    public static ResourceManager provideResourceManager(MainModule instance) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideResourceManager());
    }
}
