/*
 * Supplies the Android NotificationManager binding by delegating to
 * CoreModule.provideNotificationManager, which takes no injected arguments.
 */
package com.jalvivex.core.modules;

import android.app.NotificationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final CoreModule module;

  public CoreModule_ProvideNotificationManagerFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * Runs the module method on every call; this method does not enforce the Singleton scope noted
   * on the class.
   */
  @Override
  public NotificationManager get() {
    return provideNotificationManager(module);
  }

  public static CoreModule_ProvideNotificationManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideNotificationManagerFactory(module);
  }

  /**
   * Static, so it can be invoked with just the module; a null NotificationManager causes a
   * NullPointerException.
   */
  public static NotificationManager provideNotificationManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager());
  }
}
