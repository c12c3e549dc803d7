package com.jalvivex.core.modules;

import app.command.FileUploadSink;
import app.core2.AppLogger;
import rest.HttpRestClient;
import app.remote.ServerUrls;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Factory for the FileUploadSink binding, built from ServerUrls, an ExecutorService,
 * HttpRestClient and AppLogger. It holds no instance of its own; the singleton scope recorded
 * above is applied by the component, not here.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideLogUploadServiceFactory implements Factory<FileUploadSink> {
  private final CoreModule module;

  private final Provider<ServerUrls> urlProvider;

  private final Provider<ExecutorService> executorProvider;

  private final Provider<HttpRestClient> restTemplateProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideLogUploadServiceFactory(CoreModule module,
      Provider<ServerUrls> urlProvider, Provider<ExecutorService> executorProvider,
      Provider<HttpRestClient> restTemplateProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.urlProvider = urlProvider;
    this.executorProvider = executorProvider;
    this.restTemplateProvider = restTemplateProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FileUploadSink get() {
    // Dependencies are resolved in argument order, each from its own provider, on every call.
    return provideLogUploadService(module, urlProvider.get(), executorProvider.get(), restTemplateProvider.get(), loggerProvider.get());
  }

  public static CoreModule_ProvideLogUploadServiceFactory create(CoreModule module,
      Provider<ServerUrls> urlProvider, Provider<ExecutorService> executorProvider,
      Provider<HttpRestClient> restTemplateProvider, Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideLogUploadServiceFactory(module, urlProvider, executorProvider, restTemplateProvider, loggerProvider);
  }

  /**
   * Static so the component can call it without a factory instance. A null from the module method
   * becomes a NullPointerException.
   */
  public static FileUploadSink provideLogUploadService(CoreModule instance, ServerUrls url,
      ExecutorService executor, HttpRestClient restTemplate, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogUploadService(url, executor, restTemplate, logger));
  }
}
