/*
 * Builds a NetworkTrafficMonitor from seven dependencies by forwarding them to
 * MainModule.provideNetworkTrafficMonitor. Each dependency arrives as its own Provider, which is
 * stored at construction and resolved only inside get(), so nothing is created until the first
 * request. get() evaluates the providers left to right, in the parameter order of the static
 * helper. The helper turns a null result from the module into a NullPointerException.
 */
package com.jalvivex.mobivement.context;

import traffic.DeviceIdentifier;
import traffic.NetworkTrafficMonitor;
import traffic.TrafficSnapshotStorage;
import traffic.TrafficStatisticsStorage;

import device.ConnectivityInfoManager;

import android.content.pm.PackageManager;

import app.core2.AppLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

/**
 * The Singleton scope is metadata only. The factory keeps no instance, so two get() calls produce
 * two module invocations unless the factory is wrapped by a caching provider.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideNetworkTrafficMonitorFactory implements Factory<NetworkTrafficMonitor> {
  private final MainModule module;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<ConnectivityInfoManager> connectivityInfoManagerProvider;

  /**
   * Supplies the DeviceIdentifier that is passed as the networkTrafficWrapper argument, third
   * after the package manager and the connectivity manager.
   */
  private final Provider<DeviceIdentifier> networkTrafficWrapperProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<TrafficSnapshotStorage> trafficSnapshotStorageProvider;

  private final Provider<TrafficStatisticsStorage> trafficStatisticsStorageProvider;

  /**
   * All eight parameters have distinct types, so reordering arguments at a call site fails to
   * compile rather than silently mixing dependencies.
   */
  public MainModule_ProvideNetworkTrafficMonitorFactory(MainModule module,
      Provider<PackageManager> packageManagerProvider,
      Provider<ConnectivityInfoManager> connectivityInfoManagerProvider,
      Provider<DeviceIdentifier> networkTrafficWrapperProvider, Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TrafficSnapshotStorage> trafficSnapshotStorageProvider,
      Provider<TrafficStatisticsStorage> trafficStatisticsStorageProvider) {
    this.module = module;
    this.packageManagerProvider = packageManagerProvider;
    this.connectivityInfoManagerProvider = connectivityInfoManagerProvider;
    this.networkTrafficWrapperProvider = networkTrafficWrapperProvider;
    this.loggerProvider = loggerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.trafficSnapshotStorageProvider = trafficSnapshotStorageProvider;
    this.trafficStatisticsStorageProvider = trafficStatisticsStorageProvider;
  }

  @Override
  public NetworkTrafficMonitor get() {
    // Each .get() may itself construct its dependency, so this line can set off a chain of object
    // creation. An exception from any provider stops the call before the module method runs.
    return provideNetworkTrafficMonitor(module, packageManagerProvider.get(), connectivityInfoManagerProvider.get(), networkTrafficWrapperProvider.get(), loggerProvider.get(), notificationServiceProvider.get(), trafficSnapshotStorageProvider.get(), trafficStatisticsStorageProvider.get());
  }

  /**
   * This static method does the same job as the constructor, so generated component code can
   * obtain the factory without calling the constructor directly.
   */
  public static MainModule_ProvideNetworkTrafficMonitorFactory create(MainModule module,
      Provider<PackageManager> packageManagerProvider,
      Provider<ConnectivityInfoManager> connectivityInfoManagerProvider,
      Provider<DeviceIdentifier> networkTrafficWrapperProvider, Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TrafficSnapshotStorage> trafficSnapshotStorageProvider,
      Provider<TrafficStatisticsStorage> trafficStatisticsStorageProvider) {
    return new MainModule_ProvideNetworkTrafficMonitorFactory(module, packageManagerProvider, connectivityInfoManagerProvider, networkTrafficWrapperProvider, loggerProvider, notificationServiceProvider, trafficSnapshotStorageProvider, trafficStatisticsStorageProvider);
  }

  /**
   * This helper can be called directly with dependencies that are already built, bypassing the
   * Provider fields. The null check still applies.
   */
  public static NetworkTrafficMonitor provideNetworkTrafficMonitor(MainModule instance,
      PackageManager packageManager, ConnectivityInfoManager connectivityInfoManager,
      DeviceIdentifier networkTrafficWrapper, AppLogger logger,
      NotificationService notificationService, TrafficSnapshotStorage trafficSnapshotStorage,
      TrafficStatisticsStorage trafficStatisticsStorage) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkTrafficMonitor(packageManager, connectivityInfoManager, networkTrafficWrapper, logger, notificationService, trafficSnapshotStorage, trafficStatisticsStorage));
  }
}
