/*
 * Supplies the SupportService binding by passing a ComponentRegistry, fetched from its provider,
 * to CoreModule's provideSupportService. get() delegates to the static method, so the same null
 * check applies whether the factory or the static entry point is used. That check throws if the
 * module returns null.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.command.ComponentRegistry;
import app.command.SupportService;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSupportServiceFactory implements Factory<SupportService> {
  private final CoreModule module;

  /**
   * Supplies the ComponentRegistry that the module receives as componentRegistry.
   */
  private final Provider<ComponentRegistry> remoteServiceProvider;

  public CoreModule_ProvideSupportServiceFactory(CoreModule module,
      Provider<ComponentRegistry> remoteServiceProvider) {
    this.module = module;
    this.remoteServiceProvider = remoteServiceProvider;
  }

  @Override
  public SupportService get() {
    return provideSupportService(module, remoteServiceProvider.get());
  }

  public static CoreModule_ProvideSupportServiceFactory create(CoreModule module,
      Provider<ComponentRegistry> remoteServiceProvider) {
    return new CoreModule_ProvideSupportServiceFactory(module, remoteServiceProvider);
  }

  public static SupportService provideSupportService(CoreModule instance,
      ComponentRegistry componentRegistry) {
    return Preconditions.checkNotNullFromProvides(instance.provideSupportService(componentRegistry));
  }
}
