package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.jalvivex.core.android.ScheduledLockListener;

import app.settings.SettingsStorage;
import app.util.SwitchProtectionScheduler;
import notifications.NotificationService;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideScheduledLockListenerFactory implements Factory<ScheduledLockListener> {
  private final ApplicationModule module;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<SwitchProtectionScheduler> switchProtectionSchedulerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ApplicationModule_ProvideScheduledLockListenerFactory(ApplicationModule module, Provider<SettingsStorage> settingsProvider, Provider<SwitchProtectionScheduler> switchProtectionSchedulerProvider, Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.switchProtectionSchedulerProvider = switchProtectionSchedulerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public ScheduledLockListener get() {
    return provideScheduledLockListener(module, settingsProvider.get(), switchProtectionSchedulerProvider.get(), notificationServiceProvider.get());
  }

  public static ApplicationModule_ProvideScheduledLockListenerFactory create(ApplicationModule module, Provider<SettingsStorage> settingsProvider, Provider<SwitchProtectionScheduler> switchProtectionSchedulerProvider, Provider<NotificationService> notificationServiceProvider) {
    return new ApplicationModule_ProvideScheduledLockListenerFactory(module, settingsProvider, switchProtectionSchedulerProvider, notificationServiceProvider);
  }

  public static ScheduledLockListener provideScheduledLockListener(ApplicationModule instance, SettingsStorage settings, SwitchProtectionScheduler switchProtectionScheduler, NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideScheduledLockListener(settings, switchProtectionScheduler, notificationService));
  }
}
