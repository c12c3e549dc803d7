package com.jalvivex.mobivement.context;

import app.agent.AgentUpgrader;
import app.agent.InstallInfo;

import files.FileLoader;

import app.device.policy.AppSignatureProvider;
import app.device.policy.FilePermissionSetter;
import app.device.policy.InstalledAppManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

/**
 * Dagger factory for the AgentUpgrader binding, built by ApplicationModule.provideLocationTracker.
 * The Singleton scope is only recorded as metadata. This class does no caching, so every get()
 * call runs the module method again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideLocationTrackerFactory implements Factory<AgentUpgrader> {
  private final ApplicationModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<FileLoader> fileLoaderProvider;

  private final Provider<AppSignatureProvider> signatureManagerProvider;

  private final Provider<FilePermissionSetter> fileSystemManagerProvider;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  private final Provider<InstallInfo> agentManagerProvider;

  public ApplicationModule_ProvideLocationTrackerFactory(ApplicationModule module,
      Provider<AppLogger> loggerProvider, Provider<FileLoader> fileLoaderProvider,
      Provider<AppSignatureProvider> signatureManagerProvider,
      Provider<FilePermissionSetter> fileSystemManagerProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<InstallInfo> agentManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.fileLoaderProvider = fileLoaderProvider;
    this.signatureManagerProvider = signatureManagerProvider;
    this.fileSystemManagerProvider = fileSystemManagerProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.agentManagerProvider = agentManagerProvider;
  }

  @Override
  public AgentUpgrader get() {
    // All six providers are resolved on every call, in argument order, before the module method
    // runs. Each dependency is therefore obtained even if the module method never uses it.
    return provideInstance(module, loggerProvider.get(), fileLoaderProvider.get(), signatureManagerProvider.get(), fileSystemManagerProvider.get(), applicationManagerProvider.get(), agentManagerProvider.get());
  }

  /**
   * Static entry point that returns a new factory wired to the given providers. It does the same
   * as the constructor.
   */
  public static ApplicationModule_ProvideLocationTrackerFactory create(ApplicationModule module,
      Provider<AppLogger> loggerProvider, Provider<FileLoader> fileLoaderProvider,
      Provider<AppSignatureProvider> signatureManagerProvider,
      Provider<FilePermissionSetter> fileSystemManagerProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<InstallInfo> agentManagerProvider) {
    return new ApplicationModule_ProvideLocationTrackerFactory(module, loggerProvider, fileLoaderProvider, signatureManagerProvider, fileSystemManagerProvider, applicationManagerProvider, agentManagerProvider);
  }

  public static AgentUpgrader provideInstance(ApplicationModule module, AppLogger logger,
      FileLoader fileLoader, AppSignatureProvider signatureManager,
      FilePermissionSetter fileSystemManager, InstalledAppManager applicationManager,
      InstallInfo agentManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null. A
    // provider that may legitimately return null would need a @Nullable binding instead.
    return Preconditions.checkNotNullFromProvides(module.provideLocationTracker(logger, fileLoader, signatureManager, fileSystemManager, applicationManager, agentManager));
  }
}
