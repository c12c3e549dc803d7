/*
 * Returns the File that CoreModule.provideCacheDir gives, with no dependencies to resolve; a null
 * result is turned into a NullPointerException.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.io.File;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CoreModule_ProvideCacheDirFactory implements Factory<File> {
  private final CoreModule module;

  public CoreModule_ProvideCacheDirFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return provideCacheDir(module);
  }

  public static CoreModule_ProvideCacheDirFactory create(CoreModule module) {
    return new CoreModule_ProvideCacheDirFactory(module);
  }

  public static File provideCacheDir(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCacheDir());
  }
}
