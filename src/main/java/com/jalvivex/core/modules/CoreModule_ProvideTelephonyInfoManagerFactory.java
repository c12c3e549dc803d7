/*
 * Supplies the TelephonyInfo binding, which CoreModule assembles from a TelephonyManager, a
 * Set<SignalProcessor>, an AppLogger, a NotificationService and a Handler. On every call get()
 * resolves the five providers in that order and passes them to the static method. That method
 * forwards to the module and throws if it returns null. The set dependency has the same type that
 * CoreModule_ProvideSignalStrengthProvidersFactory supplies.
 */
package com.jalvivex.core.modules;

import signal.SignalProcessor;

import app.device.policy.TelephonyInfo;

import android.os.Handler;
import android.telephony.TelephonyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import java.util.Set;

import javax.inject.Provider;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideTelephonyInfoManagerFactory implements Factory<TelephonyInfo> {
  private final CoreModule module;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  /**
   * Supplies the whole set in one call. The factory never inspects its members or size, so an
   * empty set reaches the module unchanged.
   */
  private final Provider<Set<SignalProcessor>> strengthProvidersProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  /**
   * Supplies the android.os.Handler passed last to the module.
   */
  private final Provider<Handler> handlerProvider;

  public CoreModule_ProvideTelephonyInfoManagerFactory(CoreModule module,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<Set<SignalProcessor>> strengthProvidersProvider,
      Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<Handler> handlerProvider) {
    this.module = module;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.strengthProvidersProvider = strengthProvidersProvider;
    this.loggerProvider = loggerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public TelephonyInfo get() {
    return provideTelephonyInfoManager(module, telephonyManagerProvider.get(), strengthProvidersProvider.get(), loggerProvider.get(), notificationServiceProvider.get(), handlerProvider.get());
  }

  public static CoreModule_ProvideTelephonyInfoManagerFactory create(CoreModule module,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<Set<SignalProcessor>> strengthProvidersProvider,
      Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<Handler> handlerProvider) {
    return new CoreModule_ProvideTelephonyInfoManagerFactory(module, telephonyManagerProvider, strengthProvidersProvider, loggerProvider, notificationServiceProvider, handlerProvider);
  }

  public static TelephonyInfo provideTelephonyInfoManager(CoreModule instance,
      TelephonyManager telephonyManager, Set<SignalProcessor> strengthProviders, AppLogger logger,
      NotificationService notificationService, Handler handler) {
    return Preconditions.checkNotNullFromProvides(instance.provideTelephonyInfoManager(telephonyManager, strengthProviders, logger, notificationService, handler));
  }
}
