package com.jalvivex.core.modules;

import android.os.Handler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unlike the other bindings, ScopeMetadata here names no scope, so each get() calls
 * provideMainHandler again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideMainHandlerFactory implements Factory<Handler> {
  private final CoreModule module;

  public CoreModule_ProvideMainHandlerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return provideMainHandler(module);
  }

  public static CoreModule_ProvideMainHandlerFactory create(CoreModule module) {
    return new CoreModule_ProvideMainHandlerFactory(module);
  }

  /**
   * A null from the module throws NullPointerException.
   */
  public static Handler provideMainHandler(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainHandler());
  }
}
