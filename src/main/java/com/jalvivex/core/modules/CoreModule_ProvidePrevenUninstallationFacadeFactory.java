/*
 * Supplies the LicenseStatus binding from the module's providePrevenUninstallationFacade, which
 * takes the settings storage and an InstallInfo. get() resolves the SettingsStorage provider first
 * and the InstallInfo provider second, then passes both through the static method, which refuses a
 * null result. The factory holds only the module and the two providers, and it caches nothing.
 */
package com.jalvivex.core.modules;

import app.agent.InstallInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core.LicenseStatus;

import app.settings.SettingsStorage;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvidePrevenUninstallationFacadeFactory implements Factory<LicenseStatus> {
  private final CoreModule module;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  /**
   * Supplies the InstallInfo that is passed as the module call's second argument.
   */
  private final Provider<InstallInfo> agentManagerProvider;

  public CoreModule_ProvidePrevenUninstallationFacadeFactory(CoreModule module,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<InstallInfo> agentManagerProvider) {
    this.module = module;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.agentManagerProvider = agentManagerProvider;
  }

  @Override
  public LicenseStatus get() {
    return providePrevenUninstallationFacade(module, applicationSettingsProvider.get(), agentManagerProvider.get());
  }

  public static CoreModule_ProvidePrevenUninstallationFacadeFactory create(CoreModule module,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<InstallInfo> agentManagerProvider) {
    return new CoreModule_ProvidePrevenUninstallationFacadeFactory(module, applicationSettingsProvider, agentManagerProvider);
  }

  public static LicenseStatus providePrevenUninstallationFacade(CoreModule instance,
      SettingsStorage applicationSettings, InstallInfo agentManager) {
    // Throws NullPointerException when the module method returns null, instead of letting a null
    // LicenseStatus be injected.
    return Preconditions.checkNotNullFromProvides(instance.providePrevenUninstallationFacade(applicationSettings, agentManager));
  }
}
