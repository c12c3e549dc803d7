/*
 * Produces the DictionaryManager by passing a logger and a FamilyObjectLoader to
 * MainModule.provideDictionaryManager. Both come from providers held since construction and are
 * fetched only inside get, logger first and then the loader. The static helper then calls the
 * module and turns a null result into a NullPointerException.
 */
package com.jalvivex.mobivement.context;

import app.core2.AppLogger;
import app.device.policy.DictionaryManager;
import app.device.policy.FamilyObjectLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideDictionaryManagerFactory implements Factory<DictionaryManager> {
  private final MainModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<FamilyObjectLoader> familyObjectManagerProvider;

  /**
   * Stores the module and both providers without calling them, so neither dependency is built
   * until the first get.
   */
  public MainModule_ProvideDictionaryManagerFactory(MainModule module,
      Provider<AppLogger> loggerProvider,
      Provider<FamilyObjectLoader> familyObjectManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.familyObjectManagerProvider = familyObjectManagerProvider;
  }

  @Override
  public DictionaryManager get() {
    return provideDictionaryManager(module, loggerProvider.get(), familyObjectManagerProvider.get());
  }

  public static MainModule_ProvideDictionaryManagerFactory create(MainModule module,
      Provider<AppLogger> loggerProvider,
      Provider<FamilyObjectLoader> familyObjectManagerProvider) {
    return new MainModule_ProvideDictionaryManagerFactory(module, loggerProvider, familyObjectManagerProvider);
  }

  /**
   * The parameter order, logger then loader, matches the module method's. The null check here is
   * the only validation done on the result.
   */
  public static DictionaryManager provideDictionaryManager(MainModule instance, AppLogger logger,
      FamilyObjectLoader familyObjectManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideDictionaryManager(logger, familyObjectManager));
  }
}
