package com.jalvivex.core.modules;

import android.content.ComponentName;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Binds ComponentName by type. Any injection point asking for an unqualified ComponentName
 * receives the module's provideDeviceAdminComponent result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideDeviceAdminComponentFactory implements Factory<ComponentName> {
  private final CoreModule module;

  public CoreModule_ProvideDeviceAdminComponentFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ComponentName get() {
    return provideDeviceAdminComponent(module);
  }

  public static CoreModule_ProvideDeviceAdminComponentFactory create(CoreModule module) {
    return new CoreModule_ProvideDeviceAdminComponentFactory(module);
  }

  public static ComponentName provideDeviceAdminComponent(CoreModule instance) {
    // A null result throws NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceAdminComponent());
  }
}
