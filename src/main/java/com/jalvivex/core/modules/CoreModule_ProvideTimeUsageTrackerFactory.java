package com.jalvivex.core.modules;

import app.server.ServerCommandFeedbackManager;

import android.os.Handler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import text.TextManager;

import app.schedule.ScheduleManager;

/**
 * Binds ServerCommandFeedbackManager from a ScheduleManager, a Handler and a TextManager.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideTimeUsageTrackerFactory implements Factory<ServerCommandFeedbackManager> {
  private final CoreModule module;

  private final Provider<ScheduleManager> scheduleManagerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<TextManager> textManagerProvider;

  public CoreModule_ProvideTimeUsageTrackerFactory(CoreModule module,
      Provider<ScheduleManager> scheduleManagerProvider, Provider<Handler> handlerProvider,
      Provider<TextManager> textManagerProvider) {
    this.module = module;
    this.scheduleManagerProvider = scheduleManagerProvider;
    this.handlerProvider = handlerProvider;
    this.textManagerProvider = textManagerProvider;
  }

  @Override
  public ServerCommandFeedbackManager get() {
    // Resolves the three providers in declaration order on every call. Nothing is kept between
    // calls.
    return provideTimeUsageTracker(module, scheduleManagerProvider.get(), handlerProvider.get(), textManagerProvider.get());
  }

  public static CoreModule_ProvideTimeUsageTrackerFactory create(CoreModule module,
      Provider<ScheduleManager> scheduleManagerProvider, Provider<Handler> handlerProvider,
      Provider<TextManager> textManagerProvider) {
    return new CoreModule_ProvideTimeUsageTrackerFactory(module, scheduleManagerProvider, handlerProvider, textManagerProvider);
  }

  public static ServerCommandFeedbackManager provideTimeUsageTracker(CoreModule module,
      ScheduleManager scheduleManager, Handler handler, TextManager textManager) {
    // Calls module.provideTimeUsageTracker, whose name differs from this factory's, and its return
    // value must be a ServerCommandFeedbackManager. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideTimeUsageTracker(scheduleManager, handler, textManager));
  }
}
