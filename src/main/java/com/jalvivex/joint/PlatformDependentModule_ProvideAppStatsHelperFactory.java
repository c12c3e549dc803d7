/*
 * Builds a UsageAccessHelper for injection by handing five inputs (TextManager, Handler,
 * AppLogger, EventLogger, SettingsStore) to PlatformDependentModule.provideAppStatsHelper. The
 * constructor or create() only stores the module and one Provider per input. get() resolves each
 * Provider at call time and passes the values to the static provideAppStatsHelper, which calls the
 * module and rejects a null result. This class keeps no built helper, so every get() runs the
 * module method again.
 */
package com.jalvivex.joint;

import app.control.UsageAccessHelper;

import app.device.policy.EventLogger;

import android.os.Handler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import text.TextManager;

import app.core2.AppLogger;

import storage.SettingsStore;

/**
 * Scope and qualifier annotations are metadata for the Dagger tooling. They record a singleton
 * binding with an empty qualifier list, but nothing in this class stores an instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlatformDependentModule_ProvideAppStatsHelperFactory implements Factory<UsageAccessHelper> {
  /**
   * The module is held rather than called in the constructor, so no helper is built until get()
   * runs.
   */
  private final PlatformDependentModule module;

  private final Provider<TextManager> textManagerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<EventLogger> eventsManagerProvider;

  private final Provider<SettingsStore> settingsStorageProvider;

  /**
   * Only stores the Providers and never calls them, so creating the factory resolves nothing in
   * the graph.
   */
  public PlatformDependentModule_ProvideAppStatsHelperFactory(PlatformDependentModule module,
      Provider<TextManager> textManagerProvider, Provider<Handler> handlerProvider,
      Provider<AppLogger> loggerProvider, Provider<EventLogger> eventsManagerProvider,
      Provider<SettingsStore> settingsStorageProvider) {
    this.module = module;
    this.textManagerProvider = textManagerProvider;
    this.handlerProvider = handlerProvider;
    this.loggerProvider = loggerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public UsageAccessHelper get() {
    // Java evaluates arguments left to right, so the providers are queried in this order; if one
    // throws, the later ones are never called and no helper is built.
    return provideAppStatsHelper(module, textManagerProvider.get(), handlerProvider.get(), loggerProvider.get(), eventsManagerProvider.get(), settingsStorageProvider.get());
  }

  public static PlatformDependentModule_ProvideAppStatsHelperFactory create(
      PlatformDependentModule module, Provider<TextManager> textManagerProvider,
      Provider<Handler> handlerProvider, Provider<AppLogger> loggerProvider,
      Provider<EventLogger> eventsManagerProvider,
      Provider<SettingsStore> settingsStorageProvider) {
    return new PlatformDependentModule_ProvideAppStatsHelperFactory(module, textManagerProvider, handlerProvider, loggerProvider, eventsManagerProvider, settingsStorageProvider);
  }

  /**
   * Lets a caller that already holds all five inputs build the helper without going through
   * Providers.
   */
  public static UsageAccessHelper provideAppStatsHelper(PlatformDependentModule instance,
      TextManager textManager, Handler handler, AppLogger logger, EventLogger eventsManager,
      SettingsStore settingsStorage) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // from the @Provides method never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideAppStatsHelper(textManager, handler, logger, eventsManager, settingsStorage));
  }
}
