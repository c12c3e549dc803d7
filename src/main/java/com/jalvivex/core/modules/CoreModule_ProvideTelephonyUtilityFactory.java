/*
 * Supplies the CallControl binding by giving CoreModule's provideTelephonyUtility an AppLogger and
 * three Android services: TelephonyManager, TelecomManager and PackageManager. get() resolves the
 * four providers on each call, in that order, and hands them to the static method, which calls the
 * module and rejects a null result. The TelecomManager parameter has the same type that
 * CoreModule_ProvideTelecomManagerFactory supplies. Nothing is cached in the factory itself.
 */
package com.jalvivex.core.modules;

import app.calls.CallControl;

import android.content.pm.PackageManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideTelephonyUtilityFactory implements Factory<CallControl> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Each of the three Android service providers is asked once per get() call, and no result is
   * kept after the call.
   */
  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<TelecomManager> telecomManagerProvider;

  private final Provider<PackageManager> packageManagerProvider;

  public CoreModule_ProvideTelephonyUtilityFactory(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<TelephonyManager> telephonyManagerProvider,
      Provider<TelecomManager> telecomManagerProvider,
      Provider<PackageManager> packageManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.telecomManagerProvider = telecomManagerProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public CallControl get() {
    // Arguments are evaluated left to right, so the logger is resolved before any Android service.
    return provideTelephonyUtility(module, loggerProvider.get(), telephonyManagerProvider.get(), telecomManagerProvider.get(), packageManagerProvider.get());
  }

  public static CoreModule_ProvideTelephonyUtilityFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<TelephonyManager> telephonyManagerProvider,
      Provider<TelecomManager> telecomManagerProvider,
      Provider<PackageManager> packageManagerProvider) {
    return new CoreModule_ProvideTelephonyUtilityFactory(module, loggerProvider, telephonyManagerProvider, telecomManagerProvider, packageManagerProvider);
  }

  public static CallControl provideTelephonyUtility(CoreModule instance, AppLogger logger,
      TelephonyManager telephonyManager, TelecomManager telecomManager,
      PackageManager packageManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideTelephonyUtility(logger, telephonyManager, telecomManager, packageManager));
  }
}
