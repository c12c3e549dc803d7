package com.jalvivex.core.modules;

import com.jalvivex.core.android.SynchronizedStringList;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Binds SynchronizedStringList by type. The module method it calls is provideBroadcastRegistry,
 * whatever this class's name.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideBroadcastRegistryFactory implements Factory<SynchronizedStringList> {
  private final CoreModule module;

  public CoreModule_ProvideBroadcastRegistryFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public SynchronizedStringList get() {
    return provideBroadcastRegistry(module);
  }

  public static CoreModule_ProvideBroadcastRegistryFactory create(CoreModule module) {
    return new CoreModule_ProvideBroadcastRegistryFactory(module);
  }

  public static SynchronizedStringList provideBroadcastRegistry(CoreModule instance) {
    // A null result throws NullPointerException. Each call invokes the module afresh.
    return Preconditions.checkNotNullFromProvides(instance.provideBroadcastRegistry());
  }
}
