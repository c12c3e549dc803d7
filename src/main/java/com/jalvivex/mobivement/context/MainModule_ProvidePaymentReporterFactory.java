/*
 * Supplies a PaymentReporter by resolving a PurchaseStorage, a ComponentRegistry and a logger and
 * passing them to MainModule.providePaymentReporter. Unlike the other factories here, this one
 * carries an empty scope, so it is unscoped. Every request for a PaymentReporter calls get() and
 * returns whatever the module produces that time. The static helper converts a null module result
 * into a NullPointerException.
 */
package com.jalvivex.mobivement.context;

import app.command.ComponentRegistry;

import app.core2.AppLogger;

import com.jalvivex.mobivement.purchase.PaymentReporter;
import com.jalvivex.mobivement.purchase.PurchaseStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * An empty ScopeMetadata means no scope, so callers must not assume there is one shared
 * PaymentReporter.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvidePaymentReporterFactory implements Factory<PaymentReporter> {
  private final MainModule module;

  private final Provider<PurchaseStorage> purchaseTemporaryStorageProvider;

  private final Provider<ComponentRegistry> serviceProvider;

  private final Provider<AppLogger> loggerProvider;

  public MainModule_ProvidePaymentReporterFactory(MainModule module,
      Provider<PurchaseStorage> purchaseTemporaryStorageProvider,
      Provider<ComponentRegistry> serviceProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.purchaseTemporaryStorageProvider = purchaseTemporaryStorageProvider;
    this.serviceProvider = serviceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PaymentReporter get() {
    // The arguments resolve in the order storage, registry, logger, matching the parameters of
    // providePaymentReporter.
    return providePaymentReporter(module, purchaseTemporaryStorageProvider.get(), serviceProvider.get(), loggerProvider.get());
  }

  public static MainModule_ProvidePaymentReporterFactory create(MainModule module,
      Provider<PurchaseStorage> purchaseTemporaryStorageProvider,
      Provider<ComponentRegistry> serviceProvider, Provider<AppLogger> loggerProvider) {
    return new MainModule_ProvidePaymentReporterFactory(module, purchaseTemporaryStorageProvider, serviceProvider, loggerProvider);
  }

  /**
   * The helper is public and static so a component can call it directly with dependencies it has
   * already resolved.
   */
  public static PaymentReporter providePaymentReporter(MainModule instance,
      PurchaseStorage purchaseTemporaryStorage, ComponentRegistry service, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentReporter(purchaseTemporaryStorage, service, logger));
  }
}
