/*
 * Supplies a ComponentRegistry from the module's provideRemoteServiceProvider, combining two
 * HttpRestClient instances with an executor, logger, server URLs, network state reader and
 * schedule manager. The constructor keeps the module and seven providers. get() resolves all seven
 * in parameter order and passes them through the static helper, which throws NullPointerException
 * when the module returns null. The class-level qualifier metadata records that the supplied
 * ComponentRegistry carries a javax.inject.Named qualifier, so it is reached under that name
 * rather than as a plain ComponentRegistry. Nothing is cached between get() calls.
 */
package com.jalvivex.core.modules;

import app.command.ComponentRegistry;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import app.core2.AppLogger;

import app.network.NetworkStateReader;

import app.remote.ServerUrls;

import rest.HttpRestClient;

import app.schedule.ScheduleManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CoreModule_ProvideRemoteServiceProviderFactory implements Factory<ComponentRegistry> {
  private final CoreModule module;

  /**
   * First of two providers of the same HttpRestClient type; it feeds the module's restTemplate
   * parameter.
   */
  private final Provider<HttpRestClient> restTemplateProvider;

  private final Provider<ExecutorService> executorProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<ServerUrls> urlProvider;

  private final Provider<NetworkStateReader> networkStateProvider;

  private final Provider<ScheduleManager> scheduleManagerProvider;

  /**
   * Second HttpRestClient provider, passed last. Both clients share a type, so swapping the two
   * anywhere in this class still compiles but hands each client to the other parameter.
   */
  private final Provider<HttpRestClient> allFamilyDevicesRestTemplateProvider;

  public CoreModule_ProvideRemoteServiceProviderFactory(CoreModule module,
      Provider<HttpRestClient> restTemplateProvider,
      Provider<ExecutorService> executorProvider, Provider<AppLogger> loggerProvider,
      Provider<ServerUrls> urlProvider, Provider<NetworkStateReader> networkStateProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<HttpRestClient> allFamilyDevicesRestTemplateProvider) {
    this.module = module;
    this.restTemplateProvider = restTemplateProvider;
    this.executorProvider = executorProvider;
    this.loggerProvider = loggerProvider;
    this.urlProvider = urlProvider;
    this.networkStateProvider = networkStateProvider;
    this.scheduleManagerProvider = scheduleManagerProvider;
    this.allFamilyDevicesRestTemplateProvider = allFamilyDevicesRestTemplateProvider;
  }

  @Override
  public ComponentRegistry get() {
    // The seven provider calls happen here, left to right, on every call. An exception in any one
    // of them aborts the rest, and no registry is built.
    return provideRemoteServiceProvider(module, restTemplateProvider.get(), executorProvider.get(), loggerProvider.get(), urlProvider.get(), networkStateProvider.get(), scheduleManagerProvider.get(), allFamilyDevicesRestTemplateProvider.get());
  }

  public static CoreModule_ProvideRemoteServiceProviderFactory create(CoreModule module,
      Provider<HttpRestClient> restTemplateProvider,
      Provider<ExecutorService> executorProvider, Provider<AppLogger> loggerProvider,
      Provider<ServerUrls> urlProvider, Provider<NetworkStateReader> networkStateProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<HttpRestClient> allFamilyDevicesRestTemplateProvider) {
    return new CoreModule_ProvideRemoteServiceProviderFactory(module, restTemplateProvider, executorProvider, loggerProvider, urlProvider, networkStateProvider, scheduleManagerProvider, allFamilyDevicesRestTemplateProvider);
  }

  public static ComponentRegistry provideRemoteServiceProvider(CoreModule instance,
      HttpRestClient restTemplate, ExecutorService executor, AppLogger logger, ServerUrls url,
      NetworkStateReader networkState, ScheduleManager scheduleManager,
      HttpRestClient allFamilyDevicesRestTemplate) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteServiceProvider(restTemplate, executor, logger, url, networkState, scheduleManager, allFamilyDevicesRestTemplate));
  }
}
