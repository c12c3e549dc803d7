/*
 * Supplies the SwitchProtectionScheduler binding from CoreModule's provideSwitchProtectionHelper.
 * That method takes five dependencies: settings, notification service, schedule manager, component
 * registry and text manager. get() fetches each from its provider on every call, left to right in
 * that order, and passes them positionally to the static method, which calls the module and throws
 * if it returns null. The constructor, create and the static method share this order. Each of the
 * five types differs, so a reordered argument fails to compile rather than landing in the wrong
 * parameter.
 */
package com.jalvivex.core.modules;

import app.util.SwitchProtectionScheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import text.TextManager;

import app.schedule.ScheduleManager;

import app.command.ComponentRegistry;

import app.settings.SettingsStorage;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSwitchProtectionHelperFactory implements Factory<SwitchProtectionScheduler> {
  private final CoreModule module;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<ScheduleManager> scheduleManagerProvider;

  /**
   * Supplies the ComponentRegistry that the module receives as componentRegistry.
   */
  private final Provider<ComponentRegistry> remoteServiceProvider;

  private final Provider<TextManager> textManagerProvider;

  public CoreModule_ProvideSwitchProtectionHelperFactory(CoreModule module,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<TextManager> textManagerProvider) {
    this.module = module;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.scheduleManagerProvider = scheduleManagerProvider;
    this.remoteServiceProvider = remoteServiceProvider;
    this.textManagerProvider = textManagerProvider;
  }

  @Override
  public SwitchProtectionScheduler get() {
    // No scheduler is kept in the factory, so every call runs the module method again.
    return provideSwitchProtectionHelper(module, applicationSettingsProvider.get(), notificationServiceProvider.get(), scheduleManagerProvider.get(), remoteServiceProvider.get(), textManagerProvider.get());
  }

  public static CoreModule_ProvideSwitchProtectionHelperFactory create(CoreModule module,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<TextManager> textManagerProvider) {
    return new CoreModule_ProvideSwitchProtectionHelperFactory(module, applicationSettingsProvider, notificationServiceProvider, scheduleManagerProvider, remoteServiceProvider, textManagerProvider);
  }

  public static SwitchProtectionScheduler provideSwitchProtectionHelper(CoreModule instance,
      SettingsStorage settings, NotificationService notificationService,
      ScheduleManager scheduleManager, ComponentRegistry componentRegistry,
      TextManager textManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSwitchProtectionHelper(settings, notificationService, scheduleManager, componentRegistry, textManager));
  }
}
