/*
 * Supplies the Android TelecomManager binding by calling CoreModule's no-argument
 * provideTelecomManager. get() and the static method share the same null check, so a null manager
 * from the module throws a NullPointerException instead of being injected. Nothing is cached here,
 * so each get() asks the module again.
 */
package com.jalvivex.core.modules;

import android.telecom.TelecomManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideTelecomManagerFactory implements Factory<TelecomManager> {
  private final CoreModule module;

  public CoreModule_ProvideTelecomManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public TelecomManager get() {
    return provideTelecomManager(module);
  }

  public static CoreModule_ProvideTelecomManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideTelecomManagerFactory(module);
  }

  public static TelecomManager provideTelecomManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTelecomManager());
  }
}
