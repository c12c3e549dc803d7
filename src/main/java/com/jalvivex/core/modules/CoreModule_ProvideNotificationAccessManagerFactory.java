package com.jalvivex.core.modules;

import android.os.Handler;

import text.TextManager;

import com.jalvivex.core.android.ResultCallback;
import com.jalvivex.core.android.notification.NotificationAccessHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for NotificationAccessHelper. It takes a ResultCallback named as a system settings
 * navigator, a TextManager and an Android Handler. Which thread the Handler posts to is decided by
 * its own binding, not here.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideNotificationAccessManagerFactory implements Factory<NotificationAccessHelper> {
  private final CoreModule module;

  private final Provider<ResultCallback> systemSettingsNavigatorProvider;

  private final Provider<TextManager> textManagerProvider;

  private final Provider<Handler> handlerProvider;

  public CoreModule_ProvideNotificationAccessManagerFactory(CoreModule module,
      Provider<ResultCallback> systemSettingsNavigatorProvider,
      Provider<TextManager> textManagerProvider, Provider<Handler> handlerProvider) {
    this.module = module;
    this.systemSettingsNavigatorProvider = systemSettingsNavigatorProvider;
    this.textManagerProvider = textManagerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public NotificationAccessHelper get() {
    // Providers are read in argument order on each call. If one throws, the ones after it are not
    // asked.
    return provideNotificationAccessManager(module, systemSettingsNavigatorProvider.get(), textManagerProvider.get(), handlerProvider.get());
  }

  public static CoreModule_ProvideNotificationAccessManagerFactory create(CoreModule module,
      Provider<ResultCallback> systemSettingsNavigatorProvider,
      Provider<TextManager> textManagerProvider, Provider<Handler> handlerProvider) {
    return new CoreModule_ProvideNotificationAccessManagerFactory(module, systemSettingsNavigatorProvider, textManagerProvider, handlerProvider);
  }

  /**
   * Null from the module method becomes a NullPointerException.
   */
  public static NotificationAccessHelper provideNotificationAccessManager(CoreModule instance,
      ResultCallback systemSettingsNavigator, TextManager textManager, Handler handler) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationAccessManager(systemSettingsNavigator, textManager, handler));
  }
}
