/*
 * Supplies a TelephonyManager for injection through CoreModule.provideTelephonyManager, which
 * takes no dependencies.
 */
package com.jalvivex.core.modules;

import android.telephony.TelephonyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideTelephonyManagerFactory implements Factory<TelephonyManager> {
  private final CoreModule module;

  public CoreModule_ProvideTelephonyManagerFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * Calls through to the module each time and keeps no instance, so single-instance behaviour
   * comes from the scoping wrapper, not from here.
   */
  @Override
  public TelephonyManager get() {
    return provideTelephonyManager(module);
  }

  public static CoreModule_ProvideTelephonyManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideTelephonyManagerFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so injection sites never receive a
   * null TelephonyManager.
   */
  public static TelephonyManager provideTelephonyManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTelephonyManager());
  }
}
