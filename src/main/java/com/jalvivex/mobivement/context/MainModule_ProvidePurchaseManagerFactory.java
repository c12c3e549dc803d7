/*
 * Assembles the PurchaseManager from seven collaborators by forwarding them to
 * MainModule.providePurchaseManager: a logger, an installer-source detector, the settings,
 * notifications, a billing client, a payment reporter and purchase storage. Each arrives as a
 * Provider that is resolved only inside get(), left to right in that order. The static helper
 * turns a null module result into a NullPointerException. The PaymentReporter binding in this
 * package declares no scope while this one records Singleton, so whether a new reporter is created
 * for each get() depends on how paymentReporterProvider is supplied.
 */
package com.jalvivex.mobivement.context;

import app.core2.AppLogger;

import app.settings.SettingsStorage;

import com.jalvivex.core.android.InstallerSourceDetector;
import com.jalvivex.core.market.GoogleBillingClient;
import com.jalvivex.mobivement.purchase.PaymentReporter;
import com.jalvivex.mobivement.purchase.PurchaseManager;
import com.jalvivex.mobivement.purchase.PurchaseStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

/**
 * Singleton scope is metadata only. The factory caches nothing, so each get() reaches the module
 * again unless the factory is wrapped.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvidePurchaseManagerFactory implements Factory<PurchaseManager> {
  private final MainModule module;

  private final Provider<AppLogger> loggerProvider;

  /**
   * This field is typed InstallerSourceDetector and is passed as the installSourceManager
   * argument, second after the logger.
   */
  private final Provider<InstallerSourceDetector> installSourceManagerProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<GoogleBillingClient> billingClientProvider;

  /**
   * Supplies the PaymentReporter, whose own factory in this package declares no scope.
   */
  private final Provider<PaymentReporter> paymentReporterProvider;

  private final Provider<PurchaseStorage> purchaseTemporaryStorageProvider;

  /**
   * Every parameter type is distinct, so a reordered call fails to compile instead of mixing
   * dependencies.
   */
  public MainModule_ProvidePurchaseManagerFactory(MainModule module,
      Provider<AppLogger> loggerProvider,
      Provider<InstallerSourceDetector> installSourceManagerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<GoogleBillingClient> billingClientProvider,
      Provider<PaymentReporter> paymentReporterProvider,
      Provider<PurchaseStorage> purchaseTemporaryStorageProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.installSourceManagerProvider = installSourceManagerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.billingClientProvider = billingClientProvider;
    this.paymentReporterProvider = paymentReporterProvider;
    this.purchaseTemporaryStorageProvider = purchaseTemporaryStorageProvider;
  }

  @Override
  public PurchaseManager get() {
    // A failure in an earlier provider, such as the billing client, stops the later ones from
    // being queried and the module from being called.
    return providePurchaseManager(module, loggerProvider.get(), installSourceManagerProvider.get(), applicationSettingsProvider.get(), notificationServiceProvider.get(), billingClientProvider.get(), paymentReporterProvider.get(), purchaseTemporaryStorageProvider.get());
  }

  public static MainModule_ProvidePurchaseManagerFactory create(MainModule module,
      Provider<AppLogger> loggerProvider,
      Provider<InstallerSourceDetector> installSourceManagerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<GoogleBillingClient> billingClientProvider,
      Provider<PaymentReporter> paymentReporterProvider,
      Provider<PurchaseStorage> purchaseTemporaryStorageProvider) {
    return new MainModule_ProvidePurchaseManagerFactory(module, loggerProvider, installSourceManagerProvider, applicationSettingsProvider, notificationServiceProvider, billingClientProvider, paymentReporterProvider, purchaseTemporaryStorageProvider);
  }

  /**
   * Static form for callers whose dependencies are already resolved. The null check still applies.
   */
  public static PurchaseManager providePurchaseManager(MainModule instance, AppLogger logger,
      InstallerSourceDetector installSourceManager, SettingsStorage applicationSettings,
      NotificationService notificationService, GoogleBillingClient billingClient,
      PaymentReporter paymentReporter, PurchaseStorage purchaseTemporaryStorage) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchaseManager(logger, installSourceManager, applicationSettings, notificationService, billingClient, paymentReporter, purchaseTemporaryStorage));
  }
}
