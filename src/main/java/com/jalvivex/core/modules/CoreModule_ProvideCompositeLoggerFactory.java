/*
 * Produces the named AppLogger returned by CoreModule.provideCompositeLogger, feeding it another
 * AppLogger obtained from a provider.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CoreModule_ProvideCompositeLoggerFactory implements Factory<AppLogger> {
  private final CoreModule module;

  /**
   * Must point at an AppLogger binding other than the one this factory supplies. If it led back to
   * this factory, get() would call itself without end.
   */
  private final Provider<AppLogger> fileLoggerProvider;

  public CoreModule_ProvideCompositeLoggerFactory(CoreModule module,
      Provider<AppLogger> fileLoggerProvider) {
    this.module = module;
    this.fileLoggerProvider = fileLoggerProvider;
  }

  @Override
  public AppLogger get() {
    return provideCompositeLogger(module, fileLoggerProvider.get());
  }

  public static CoreModule_ProvideCompositeLoggerFactory create(CoreModule module,
      Provider<AppLogger> fileLoggerProvider) {
    return new CoreModule_ProvideCompositeLoggerFactory(module, fileLoggerProvider);
  }

  /**
   * The logger argument is passed unchanged. A null result from the module raises
   * NullPointerException.
   */
  public static AppLogger provideCompositeLogger(CoreModule instance, AppLogger fileLogger) {
    return Preconditions.checkNotNullFromProvides(instance.provideCompositeLogger(fileLogger));
  }
}
