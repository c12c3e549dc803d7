/*
 * Supplies FileTimedAdbLogger by resolving a File from its Provider and passing it to
 * CoreModule.provideFileLogger, rejecting a null result. The qualifier metadata records a
 * javax.inject.Named qualifier in this binding, as in the debug report factory; both take a cache
 * directory File.
 */
package com.jalvivex.core.modules;

import app.debug.FileTimedAdbLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.io.File;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CoreModule_ProvideFileLoggerFactory implements Factory<FileTimedAdbLogger> {
  private final CoreModule module;

  private final Provider<File> cacheDirProvider;

  public CoreModule_ProvideFileLoggerFactory(CoreModule module,
      Provider<File> cacheDirProvider) {
    this.module = module;
    this.cacheDirProvider = cacheDirProvider;
  }

  @Override
  public FileTimedAdbLogger get() {
    // The File is fetched on each call, so the factory never holds a directory itself.
    return provideFileLogger(module, cacheDirProvider.get());
  }

  public static CoreModule_ProvideFileLoggerFactory create(CoreModule module,
      Provider<File> cacheDirProvider) {
    return new CoreModule_ProvideFileLoggerFactory(module, cacheDirProvider);
  }

  public static FileTimedAdbLogger provideFileLogger(CoreModule instance, File cacheDir) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileLogger(cacheDir));
  }
}
