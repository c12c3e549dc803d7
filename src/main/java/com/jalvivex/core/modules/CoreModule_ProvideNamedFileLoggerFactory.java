package com.jalvivex.core.modules;

import app.core2.AppLogger;
import app.debug.FileTimedAdbLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class CoreModule_ProvideNamedFileLoggerFactory implements Factory<AppLogger> {
  private final CoreModule module;

  private final Provider<FileTimedAdbLogger> fileLoggerProvider;

  public CoreModule_ProvideNamedFileLoggerFactory(CoreModule module,
      Provider<FileTimedAdbLogger> fileLoggerProvider) {
    this.module = module;
    this.fileLoggerProvider = fileLoggerProvider;
  }

  @Override
  public AppLogger get() {
    return provideNamedFileLogger(module, fileLoggerProvider.get());
  }

  public static CoreModule_ProvideNamedFileLoggerFactory create(CoreModule module,
      Provider<FileTimedAdbLogger> fileLoggerProvider) {
    return new CoreModule_ProvideNamedFileLoggerFactory(module, fileLoggerProvider);
  }

  public static AppLogger provideNamedFileLogger(CoreModule instance,
      FileTimedAdbLogger fileLogger) {
    // Rejects a null logger with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNamedFileLogger(fileLogger));
  }
}
