package com.jalvivex.mobivement.context;

import app.agent.SmsWritePermissions;

import app.contacts.ContactsManager;

import app.core2.AppLogger;

import app.device.policy.DictionaryManager;
import app.device.policy.InstalledAppManager;

import app.settings.SettingsStorage;

import app.sms.SmsCapture;

import com.jalvivex.mobivement.sms.SmsCaptureManager;
import com.jalvivex.mobivement.sms.SmsBlocker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import sms.policy.RuleMatcher;

import storage.SmsStoreRegistry;

/**
 * Binds SmsCaptureManager from eleven dependencies. No instance is kept here, because each get()
 * builds through the module. One shared manager therefore relies on the enclosing component
 * applying the singleton scope.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideSmsPolicyManagerFactory implements Factory<SmsCaptureManager> {
  private final ApplicationModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<SmsCapture> smsLogsManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<SmsBlocker> smsPolicyNotifierProvider;

  private final Provider<DictionaryManager> dictionaryManagerProvider;

  private final Provider<SmsWritePermissions> smsWritePermissionsManagerProvider;

  private final Provider<RuleMatcher> smsMessageProcessorProvider;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  /**
   * Providers are only stored, not called. Nothing is resolved until get(), so building the
   * factory has no side effects and cannot fail on a dependency.
   */
  public ApplicationModule_ProvideSmsPolicyManagerFactory(ApplicationModule module,
      Provider<AppLogger> loggerProvider, Provider<SmsStoreRegistry> storageProvider,
      Provider<SmsCapture> smsLogsManagerProvider, Provider<ContactsManager> contactsManagerProvider,
      Provider<SmsBlocker> smsPolicyNotifierProvider,
      Provider<DictionaryManager> dictionaryManagerProvider,
      Provider<SmsWritePermissions> smsWritePermissionsManagerProvider,
      Provider<RuleMatcher> smsMessageProcessorProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.storageProvider = storageProvider;
    this.smsLogsManagerProvider = smsLogsManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.smsPolicyNotifierProvider = smsPolicyNotifierProvider;
    this.dictionaryManagerProvider = dictionaryManagerProvider;
    this.smsWritePermissionsManagerProvider = smsWritePermissionsManagerProvider;
    this.smsMessageProcessorProvider = smsMessageProcessorProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public SmsCaptureManager get() {
    // All eleven providers are resolved on every call, in declaration order, before the module
    // method sees any of them. Every type differs, so reordering the arguments fails to compile
    // instead of silently swapping values.
    return provideSmsPolicyManager(module, loggerProvider.get(), storageProvider.get(), smsLogsManagerProvider.get(), contactsManagerProvider.get(), smsPolicyNotifierProvider.get(), dictionaryManagerProvider.get(), smsWritePermissionsManagerProvider.get(), smsMessageProcessorProvider.get(), applicationManagerProvider.get(), notificationServiceProvider.get(), applicationSettingsProvider.get());
  }

  public static ApplicationModule_ProvideSmsPolicyManagerFactory create(ApplicationModule module,
      Provider<AppLogger> loggerProvider, Provider<SmsStoreRegistry> storageProvider,
      Provider<SmsCapture> smsLogsManagerProvider, Provider<ContactsManager> contactsManagerProvider,
      Provider<SmsBlocker> smsPolicyNotifierProvider,
      Provider<DictionaryManager> dictionaryManagerProvider,
      Provider<SmsWritePermissions> smsWritePermissionsManagerProvider,
      Provider<RuleMatcher> smsMessageProcessorProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    return new ApplicationModule_ProvideSmsPolicyManagerFactory(module, loggerProvider, storageProvider, smsLogsManagerProvider, contactsManagerProvider, smsPolicyNotifierProvider, dictionaryManagerProvider, smsWritePermissionsManagerProvider, smsMessageProcessorProvider, applicationManagerProvider, notificationServiceProvider, applicationSettingsProvider);
  }

  public static SmsCaptureManager provideSmsPolicyManager(ApplicationModule instance,
      AppLogger logger, SmsStoreRegistry storage, SmsCapture smsLogsManager,
      ContactsManager contactsManager, SmsBlocker smsPolicyNotifier,
      DictionaryManager dictionaryManager, SmsWritePermissions smsWritePermissionsManager,
      RuleMatcher smsMessageProcessor, InstalledAppManager applicationManager,
      NotificationService notificationService, SettingsStorage applicationSettings) {
    // A null return from the module is rejected with NullPointerException, so callers of get() can
    // rely on a non-null manager.
    return Preconditions.checkNotNullFromProvides(instance.provideSmsPolicyManager(logger, storage, smsLogsManager, contactsManager, smsPolicyNotifier, dictionaryManager, smsWritePermissionsManager, smsMessageProcessor, applicationManager, notificationService, applicationSettings));
  }
}
