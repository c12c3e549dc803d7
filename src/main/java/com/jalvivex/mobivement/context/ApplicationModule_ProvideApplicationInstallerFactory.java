package com.jalvivex.mobivement.context;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.pm.PackageManager;

import app.control.RestrictionComponents;
import app.core2.AppLogger;
import app.device.policy.FilePermissionSetter;
import app.device.policy.InstalledAppManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import files.FileLoader;

import text.TextManager;

/**
 * Binds RestrictionComponents with Singleton scope. The factory holds no instance, so each get()
 * builds a new one through the module method.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideApplicationInstallerFactory implements Factory<RestrictionComponents> {
  private final ApplicationModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<TextManager> textManagerProvider;

  private final Provider<FileLoader> fileLoaderProvider;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<FilePermissionSetter> fileSystemManagerProvider;

  /**
   * Eight providers are stored without being called. NotificationManager, ActivityManager and
   * PackageManager are therefore not obtained from their providers until get().
   */
  public ApplicationModule_ProvideApplicationInstallerFactory(ApplicationModule module,
      Provider<AppLogger> loggerProvider, Provider<NotificationManager> notificationManagerProvider,
      Provider<TextManager> textManagerProvider, Provider<FileLoader> fileLoaderProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<FilePermissionSetter> fileSystemManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.textManagerProvider = textManagerProvider;
    this.fileLoaderProvider = fileLoaderProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.fileSystemManagerProvider = fileSystemManagerProvider;
  }

  @Override
  public RestrictionComponents get() {
    // Providers run left to right. The first one that throws ends the call, and no
    // RestrictionComponents is built.
    return provideApplicationInstaller(module, loggerProvider.get(), notificationManagerProvider.get(), textManagerProvider.get(), fileLoaderProvider.get(), applicationManagerProvider.get(), activityManagerProvider.get(), packageManagerProvider.get(), fileSystemManagerProvider.get());
  }

  public static ApplicationModule_ProvideApplicationInstallerFactory create(
      ApplicationModule module, Provider<AppLogger> loggerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<TextManager> textManagerProvider, Provider<FileLoader> fileLoaderProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<FilePermissionSetter> fileSystemManagerProvider) {
    return new ApplicationModule_ProvideApplicationInstallerFactory(module, loggerProvider, notificationManagerProvider, textManagerProvider, fileLoaderProvider, applicationManagerProvider, activityManagerProvider, packageManagerProvider, fileSystemManagerProvider);
  }

  /**
   * Static path for callers with concrete values. A null return from the module becomes
   * NullPointerException here.
   */
  public static RestrictionComponents provideApplicationInstaller(ApplicationModule instance,
      AppLogger logger, NotificationManager notificationManager, TextManager textManager,
      FileLoader fileLoader, InstalledAppManager applicationManager,
      ActivityManager activityManager, PackageManager packageManager,
      FilePermissionSetter fileSystemManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationInstaller(logger, notificationManager, textManager, fileLoader, applicationManager, activityManager, packageManager, fileSystemManager));
  }
}
