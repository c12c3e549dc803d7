/*
 * Wraps CoreModule.provideCommandService as a Factory of CommandSink, taking no dependencies
 * beyond the module itself.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.command.CommandSink;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideCommandServiceFactory implements Factory<CommandSink> {
  private final CoreModule module;

  public CoreModule_ProvideCommandServiceFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public CommandSink get() {
    // Not memoised here, so without a caching wrapper each call can return a different sink if the
    // module builds a new one.
    return provideCommandService(module);
  }

  public static CoreModule_ProvideCommandServiceFactory create(CoreModule module) {
    return new CoreModule_ProvideCommandServiceFactory(module);
  }

  public static CommandSink provideCommandService(CoreModule instance) {
    // A null from the module is rejected.
    return Preconditions.checkNotNullFromProvides(instance.provideCommandService());
  }
}
