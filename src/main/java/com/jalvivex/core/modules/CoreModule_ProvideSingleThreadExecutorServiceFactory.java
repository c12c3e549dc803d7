/*
 * Supplies the ExecutorService bound under a javax.inject.Named qualifier, as the
 * QualifierMetadata records, by calling CoreModule's no-argument provider method. get() and the
 * static provideSingleThreadExecutorService both route to that method and fail on a null result.
 * Nothing is cached here, so each get() asks the module for an executor again.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CoreModule_ProvideSingleThreadExecutorServiceFactory implements Factory<ExecutorService> {
  private final CoreModule module;

  public CoreModule_ProvideSingleThreadExecutorServiceFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return provideSingleThreadExecutorService(module);
  }

  public static CoreModule_ProvideSingleThreadExecutorServiceFactory create(CoreModule module) {
    return new CoreModule_ProvideSingleThreadExecutorServiceFactory(module);
  }

  public static ExecutorService provideSingleThreadExecutorService(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSingleThreadExecutorService());
  }
}
