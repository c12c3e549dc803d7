/*
 * Exposes CoreModule.provideCallsManagementPermissionsProvider as a Factory of PermissionProvider.
 * It needs only the module instance and resolves nothing else.
 */
package com.jalvivex.core.modules;

import app.calls.PermissionProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is recorded but not applied here: each get() asks the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideCallsManagementPermissionsProviderFactory implements Factory<PermissionProvider> {
  private final CoreModule module;

  public CoreModule_ProvideCallsManagementPermissionsProviderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public PermissionProvider get() {
    return provideCallsManagementPermissionsProvider(module);
  }

  public static CoreModule_ProvideCallsManagementPermissionsProviderFactory create(CoreModule module) {
    return new CoreModule_ProvideCallsManagementPermissionsProviderFactory(module);
  }

  public static PermissionProvider provideCallsManagementPermissionsProvider(CoreModule instance) {
    // The module must return a non-null provider; otherwise a NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(instance.provideCallsManagementPermissionsProvider());
  }
}
