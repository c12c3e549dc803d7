/*
 * Builds a MultipleUsersPolicy through PlatformDependentModule.provideMultipleUserManager. Its
 * inputs are the platform value, SettingsStorage, a logger, the admin ComponentName and a
 * RestrictionService. The constructor and create() store one Provider per input. get() resolves
 * them and forwards to the static provideMultipleUserManager, which calls the module and rejects
 * null. Nothing is cached in this class.
 */
package com.jalvivex.joint;

import app.device.policy.MultipleUsersPolicy;

import android.content.ComponentName;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import app.control.RestrictionService;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlatformDependentModule_ProvideMultipleUserManagerFactory implements Factory<MultipleUsersPolicy> {
  private final PlatformDependentModule module;

  /**
   * Unboxed to int in get(), so a null Integer throws NullPointerException before the module is
   * reached.
   */
  private final Provider<Integer> platformProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Same ComponentName type that the application manager and device security manager factories
   * take, so all of them share whatever the component binds for it.
   */
  private final Provider<ComponentName> adminComponentNameProvider;

  private final Provider<RestrictionService> applicationControlManagerProvider;

  /**
   * Arguments are passed positionally from create(), so their order must stay the same in the
   * constructor, in create() and in the static method.
   */
  public PlatformDependentModule_ProvideMultipleUserManagerFactory(PlatformDependentModule module,
      Provider<Integer> platformProvider,
      Provider<SettingsStorage> applicationSettingsProvider, Provider<AppLogger> loggerProvider,
      Provider<ComponentName> adminComponentNameProvider,
      Provider<RestrictionService> applicationControlManagerProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.loggerProvider = loggerProvider;
    this.adminComponentNameProvider = adminComponentNameProvider;
    this.applicationControlManagerProvider = applicationControlManagerProvider;
  }

  @Override
  public MultipleUsersPolicy get() {
    return provideMultipleUserManager(module, platformProvider.get(), applicationSettingsProvider.get(), loggerProvider.get(), adminComponentNameProvider.get(), applicationControlManagerProvider.get());
  }

  public static PlatformDependentModule_ProvideMultipleUserManagerFactory create(
      PlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<SettingsStorage> applicationSettingsProvider, Provider<AppLogger> loggerProvider,
      Provider<ComponentName> adminComponentNameProvider,
      Provider<RestrictionService> applicationControlManagerProvider) {
    return new PlatformDependentModule_ProvideMultipleUserManagerFactory(module, platformProvider, applicationSettingsProvider, loggerProvider, adminComponentNameProvider, applicationControlManagerProvider);
  }

  public static MultipleUsersPolicy provideMultipleUserManager(
      PlatformDependentModule instance, int platform, SettingsStorage applicationSettings,
      AppLogger logger, ComponentName adminComponentName,
      RestrictionService applicationControlManager) {
    // A null module result becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMultipleUserManager(platform, applicationSettings, logger, adminComponentName, applicationControlManager));
  }
}
