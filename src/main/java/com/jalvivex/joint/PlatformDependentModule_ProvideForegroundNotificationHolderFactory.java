/*
 * Builds a NotificationHolder by calling
 * PlatformDependentModule.provideForegroundNotificationHolder. That method takes no injected
 * inputs, so this factory holds only the module.
 */
package com.jalvivex.joint;

import com.jalvivex.core.android.NotificationHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlatformDependentModule_ProvideForegroundNotificationHolderFactory implements Factory<NotificationHolder> {
  private final PlatformDependentModule module;

  public PlatformDependentModule_ProvideForegroundNotificationHolderFactory(
      PlatformDependentModule module) {
    this.module = module;
  }

  @Override
  public NotificationHolder get() {
    // This class keeps no holder, so each get() returns whatever the module returns on that call.
    return provideForegroundNotificationHolder(module);
  }

  public static PlatformDependentModule_ProvideForegroundNotificationHolderFactory create(
      PlatformDependentModule module) {
    return new PlatformDependentModule_ProvideForegroundNotificationHolderFactory(module);
  }

  public static NotificationHolder provideForegroundNotificationHolder(
      PlatformDependentModule instance) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideForegroundNotificationHolder());
  }
}
