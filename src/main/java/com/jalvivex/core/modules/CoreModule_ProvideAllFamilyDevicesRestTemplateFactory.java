/*
 * Supplies the HttpRestClient bound under a javax.inject.Named qualifier by calling
 * CoreModule.provideAllFamilyDevicesRestTemplate, which takes no other dependencies.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import rest.HttpRestClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CoreModule_ProvideAllFamilyDevicesRestTemplateFactory implements Factory<HttpRestClient> {
  private final CoreModule module;

  public CoreModule_ProvideAllFamilyDevicesRestTemplateFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here: each call runs the module method again, so singleton behaviour depends
   * on the scoping provider that wraps this factory.
   */
  @Override
  public HttpRestClient get() {
    return provideAllFamilyDevicesRestTemplate(module);
  }

  public static CoreModule_ProvideAllFamilyDevicesRestTemplateFactory create(CoreModule module) {
    return new CoreModule_ProvideAllFamilyDevicesRestTemplateFactory(module);
  }

  /**
   * checkNotNullFromProvides turns a null client from the module into a NullPointerException.
   */
  public static HttpRestClient provideAllFamilyDevicesRestTemplate(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAllFamilyDevicesRestTemplate());
  }
}
