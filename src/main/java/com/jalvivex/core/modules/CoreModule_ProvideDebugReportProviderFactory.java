/*
 * Builds a DebugReportProvider from seven dependencies by handing them to
 * CoreModule.provideDebugReportProvider. The constructor and the static create only store the
 * module and the seven Providers, so nothing is resolved at construction time. get() pulls one
 * instance from each Provider and forwards them to the static provideDebugReportProvider, which
 * calls the module and rejects a null result. No instance is cached in this class, so every get()
 * call reaches the module again.
 */
package com.jalvivex.core.modules;

import app.agent.InstallInfo;
import app.command.FileUploadSink;
import app.core2.AppLogger;
import app.debug.DebugReportProvider;
import app.debug.FileTimedAdbLogger;
import app.settings.SettingsStorage;
import device.DeviceInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.io.File;

import javax.inject.Provider;

/**
 * The scope metadata records the Singleton scope of this binding, and the qualifier metadata
 * records that a javax.inject.Named qualifier appears in it. Neither annotation changes what get()
 * does.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CoreModule_ProvideDebugReportProviderFactory implements Factory<DebugReportProvider> {
  private final CoreModule module;

  /**
   * Kept as a Provider, so the File is read when get() runs rather than captured when the factory
   * is built.
   */
  private final Provider<File> cacheDirProvider;

  private final Provider<FileTimedAdbLogger> fileLoggerProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<FileUploadSink> logUploadServiceProvider;

  private final Provider<DeviceInfo> deviceIdentificationManagerProvider;

  private final Provider<InstallInfo> agentManagerProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  public CoreModule_ProvideDebugReportProviderFactory(CoreModule module,
      Provider<File> cacheDirProvider, Provider<FileTimedAdbLogger> fileLoggerProvider,
      Provider<AppLogger> loggerProvider, Provider<FileUploadSink> logUploadServiceProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider,
      Provider<InstallInfo> agentManagerProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    this.module = module;
    this.cacheDirProvider = cacheDirProvider;
    this.fileLoggerProvider = fileLoggerProvider;
    this.loggerProvider = loggerProvider;
    this.logUploadServiceProvider = logUploadServiceProvider;
    this.deviceIdentificationManagerProvider = deviceIdentificationManagerProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public DebugReportProvider get() {
    // Java evaluates arguments left to right, so the Providers are queried in this order: cache
    // dir, file logger, logger, upload sink, device info, install info, settings. If one throws,
    // the later ones are never queried and the module is not called.
    return provideDebugReportProvider(module, cacheDirProvider.get(), fileLoggerProvider.get(), loggerProvider.get(), logUploadServiceProvider.get(), deviceIdentificationManagerProvider.get(), agentManagerProvider.get(), applicationSettingsProvider.get());
  }

  public static CoreModule_ProvideDebugReportProviderFactory create(CoreModule module,
      Provider<File> cacheDirProvider, Provider<FileTimedAdbLogger> fileLoggerProvider,
      Provider<AppLogger> loggerProvider, Provider<FileUploadSink> logUploadServiceProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider,
      Provider<InstallInfo> agentManagerProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    return new CoreModule_ProvideDebugReportProviderFactory(module, cacheDirProvider, fileLoggerProvider, loggerProvider, logUploadServiceProvider, deviceIdentificationManagerProvider, agentManagerProvider, applicationSettingsProvider);
  }

  /**
   * The parameter order must match CoreModule.provideDebugReportProvider exactly. A null result
   * makes checkNotNullFromProvides throw a NullPointerException instead of returning null.
   */
  public static DebugReportProvider provideDebugReportProvider(CoreModule instance,
      File cacheDir, FileTimedAdbLogger fileLogger, AppLogger logger,
      FileUploadSink logUploadService, DeviceInfo deviceIdentificationManager,
      InstallInfo agentManager, SettingsStorage applicationSettings) {
    return Preconditions.checkNotNullFromProvides(instance.provideDebugReportProvider(cacheDir, fileLogger, logger, logUploadService, deviceIdentificationManager, agentManager, applicationSettings));
  }
}
