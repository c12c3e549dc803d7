/*
 * Supplies HttpRestClient from the module's no-argument provideRestTemplate. Each get() calls the
 * module afresh, with no caching in this class, and the static helper throws NullPointerException
 * if the module returns null.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import rest.HttpRestClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideRestTemplateFactory implements Factory<HttpRestClient> {
  /**
   * The module is the factory's only state and the sole source of the client.
   */
  private final CoreModule module;

  public CoreModule_ProvideRestTemplateFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public HttpRestClient get() {
    return provideRestTemplate(module);
  }

  public static CoreModule_ProvideRestTemplateFactory create(CoreModule module) {
    return new CoreModule_ProvideRestTemplateFactory(module);
  }

  public static HttpRestClient provideRestTemplate(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRestTemplate());
  }
}
