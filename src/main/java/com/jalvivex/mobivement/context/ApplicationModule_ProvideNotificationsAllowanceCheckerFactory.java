/*
 * Builds the NotificationsAllowanceChecker binding from a RestrictionService and a
 * java.time.Clock. get() resolves the RestrictionService first and the Clock second. It then
 * passes both with the module to provideNotificationsAllowanceChecker, which calls the module
 * method and throws NullPointerException on a null result. The Clock is injected rather than read
 * from the system, so a different Clock binding changes the time the checker is given.
 */
package com.jalvivex.mobivement.context;

import app.control.RestrictionService;

import com.jalvivex.core.android.notification.NotificationsAllowanceChecker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.time.Clock;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideNotificationsAllowanceCheckerFactory implements Factory<NotificationsAllowanceChecker> {
  private final ApplicationModule module;

  /**
   * Supplies a RestrictionService, which the module receives as applicationControlManager.
   */
  private final Provider<RestrictionService> applicationControlManagerProvider;

  private final Provider<Clock> clockProvider;

  public ApplicationModule_ProvideNotificationsAllowanceCheckerFactory(ApplicationModule module,
      Provider<RestrictionService> applicationControlManagerProvider,
      Provider<Clock> clockProvider) {
    this.module = module;
    this.applicationControlManagerProvider = applicationControlManagerProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public NotificationsAllowanceChecker get() {
    // Both providers are resolved again on each call, in argument order, and no checker is kept
    // here.
    return provideNotificationsAllowanceChecker(module, applicationControlManagerProvider.get(), clockProvider.get());
  }

  public static ApplicationModule_ProvideNotificationsAllowanceCheckerFactory create(
      ApplicationModule module,
      Provider<RestrictionService> applicationControlManagerProvider,
      Provider<Clock> clockProvider) {
    return new ApplicationModule_ProvideNotificationsAllowanceCheckerFactory(module, applicationControlManagerProvider, clockProvider);
  }

  public static NotificationsAllowanceChecker provideNotificationsAllowanceChecker(
      ApplicationModule instance, RestrictionService applicationControlManager, Clock clock) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsAllowanceChecker(applicationControlManager, clock));
  }
}
