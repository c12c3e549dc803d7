/*
 * Dagger factory for the LockdownIconLoader binding. It keeps the module plus one Provider per
 * dependency, and each get() resolves all seven providers and then calls the module's
 * provideInstalledApplicationsTracker through the static helper. That helper passes the result
 * through checkNotNullFromProvides, which throws NullPointerException if the module returns null.
 * The factory caches nothing itself; the singleton scope recorded in its metadata has to be
 * applied by whatever wraps it in the component.
 */
package com.jalvivex.mobivement.context;

import app.contacts.ContactsManager;

import app.policy.vanilla.LockdownIconLoader;

import app.device.policy.InstalledAppManager;
import app.device.policy.TelephonyInfo;

import app.core2.AppLogger;

import app.remote.RecommendedSiteSource;

import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import resources.ResourceManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideInstalledApplicationsTrackerFactory implements Factory<LockdownIconLoader> {
  // The module whose provider method is invoked; its stored Context becomes the loader's first
  // constructor argument.
  private final ApplicationModule module;

  // Dependencies are held as Providers rather than values, so none is resolved until get() runs,
  // and each get() resolves them again.
  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<TelephonyInfo> telephonyInfoManagerProvider;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<RecommendedSiteSource> recommendedSitesProvider;

  public ApplicationModule_ProvideInstalledApplicationsTrackerFactory(ApplicationModule module,
      Provider<PackageManager> packageManagerProvider, Provider<AppLogger> loggerProvider,
      Provider<TelephonyInfo> telephonyInfoManagerProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<RecommendedSiteSource> recommendedSitesProvider) {
    this.module = module;
    this.packageManagerProvider = packageManagerProvider;
    this.loggerProvider = loggerProvider;
    this.telephonyInfoManagerProvider = telephonyInfoManagerProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.recommendedSitesProvider = recommendedSitesProvider;
  }

  // Each call pulls a value from every provider in parameter order and builds a new loader. Two
  // calls without a scoping wrapper therefore yield two separate loaders.
  @Override
  public LockdownIconLoader get() {
    return provideInstalledApplicationsTrackerFor(module, packageManagerProvider.get(), loggerProvider.get(), telephonyInfoManagerProvider.get(), applicationManagerProvider.get(), resourceManagerProvider.get(), contactsManagerProvider.get(), recommendedSitesProvider.get());
  }

  // Static creation method; it only stores the module and providers and resolves nothing.
  public static ApplicationModule_ProvideInstalledApplicationsTrackerFactory create(ApplicationModule module,
      Provider<PackageManager> packageManagerProvider, Provider<AppLogger> loggerProvider,
      Provider<TelephonyInfo> telephonyInfoManagerProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<RecommendedSiteSource> recommendedSitesProvider) {
    return new ApplicationModule_ProvideInstalledApplicationsTrackerFactory(module, packageManagerProvider, loggerProvider, telephonyInfoManagerProvider, applicationManagerProvider, resourceManagerProvider, contactsManagerProvider, recommendedSitesProvider);
  }

  // Builds the loader from dependencies that are already resolved, so no factory instance is
  // needed; the null check still applies.
  public static LockdownIconLoader provideInstalledApplicationsTrackerFor(ApplicationModule instance,
      PackageManager packageManager, AppLogger logger, TelephonyInfo telephonyInfo,
      InstalledAppManager installedAppManager, ResourceManager resourceManager,
      ContactsManager contactsManager, RecommendedSiteSource recommendedSites) {
    return Preconditions.checkNotNullFromProvides(instance.provideInstalledApplicationsTracker(packageManager, logger, telephonyInfo, installedAppManager, resourceManager, contactsManager, recommendedSites));
  }
}
