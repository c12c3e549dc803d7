package com.jalvivex.mobivement.context;

import app.widget.ScreenTimeWidgetUpdater;
import screentime.ScreenTimeNotificator;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import app.accessibility.AccessibilityEnabledSetting;
import app.accessibility.AccessibilityMonitor;
import app.accessibility.EnabledServicesSetting;
import app.agent.DeviceManager;
import app.agent.DeviceSoundManager;
import app.agent.InstallInfo;
import app.agent.VibrationPlayer;
import app.analysis.MessageContentAnalyzer;
import app.background.tracking.PositionPolicyReader;
import browser.BrowserRestrictedProfileEnforcer;
import app.calls.CallControl;
import app.command.CommandSink;
import app.command.ComponentRegistry;
import app.contacts.ContactsManager;
import app.control.AppEnableDisableManager;
import app.control.RestrictionComponents;
import app.control.RestrictionService;
import app.control.UsageAccessHelper;
import app.control2.AppControlManager;
import app.control2.QuarantineAppsListener;
import app.core.LicenseStatus;
import app.core2.AppLogger;
import dashboard.DashboardPolicy;
import app.dayLimit.DayLimitRestrictionManager;
import app.debug.DebugReportProvider;
import app.device.DeviceStatusProvider;
import app.device.PositionReporter;
import app.device.SplashActivityEnabler;
import app.device.policy.DailyLimitTracker;
import app.device.policy.DevicePolicyController;
import app.device.policy.EventLogger;
import app.device.policy.FamilyDevicesUpdater;
import app.device.policy.FilePermissionSetter;
import app.device.policy.InstalledAppManager;
import app.device.policy.InternetConnectionManager;
import app.device.policy.DashboardUrlChecker;
import app.device.policy.NotificationDelivery;
import app.device.policy.PasswordPolicyManager;
import app.device.policy.SupportRequestBuilder;
import app.emergency.EmergencyGestureDetector;
import files.FileLoader;
import firebase.FirebaseSigninListener;
import app.geofence.GeofencePolicyLoader;
import app.location.LocationSource;
import app.login.LoginAction;
import app.network.NetworkStateReader;
import notifications.NotificationService;
import app.notifications.NotificationsSettingsTracker;
import app.policy.PolicyConfiguration;
import app.policy.processor.PolicyProcessor;
import singleapp.SingleAppPolicy;
import app.policy.vanilla.LockdownPolicyMenuProvider;
import app.policy.web.LockdownPageProvider;
import quarantine.QuarantineCleanupListener;
import quarantine.QuarantineToServerListener;
import app.receivers.RefreshTrigger;
import app.remote.HardwarePolicyProvider;
import app.remote.ServerUrls;
import app.schedule.ScheduleManager;
import app.server.ServerCommandCallback;
import app.server.ServerCommandExecutor;
import app.server.ServerCommandFeedbackManager;
import app.server.ServerCommandResultListener;
import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;
import text.TextManager;
import app.util.SwitchProtectionScheduler;
import app.whatsnew.WhatsNewScreen;

import com.jalvivex.core.android.GcmConsumedTracker;
import com.jalvivex.core.android.NotificationHolder;
import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.android.SynchronizedStringList;
import com.jalvivex.core.android.notification.NotificationAccessHelper;
import com.jalvivex.core.appmgmt.AppManagementListener;
import com.jalvivex.core.appmgmt.QuickAccessSettingsSnapshot;
import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.hardware.wifi.WiFiManager;
import com.jalvivex.core.market.GoogleBillingClient;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.core.ui.SafeBrowserUiHelper;
import com.jalvivex.mobivement.android.AutoTimeSetting;
import com.jalvivex.mobivement.android.AutoTimeZoneSetting;
import com.jalvivex.mobivement.purchase.PurchaseManager;
import com.jalvivex.mobivement.referral.ReferralManager;
import com.jalvivex.mobivement.sms.SmsCaptureManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import device.DeviceInfo;
import device.admin.AdminController;
import device.admin.LicenseManager;

import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import storage.SmsStoreRegistry;

/**
 * These annotations only record the singleton scope and the javax.inject.Named qualifier for the
 * framework. They add no caching or lookup behaviour to the code in this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"javax.inject.Named"})
@DaggerGenerated
public final class MobivementContextFactory_ProvideContextFactory implements Factory<MobivementContext> {
  // This module instance performs the actual construction in provideContext. It is shared by every
  // get() call, so any state it holds is shared by every context it builds.
  private final MobivementContextFactory module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<ServerUrls> urlProvider;

  private final Provider<DebugReportProvider> debugReportProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<NetworkStateReader> networkStateProvider;

  private final Provider<EditableSettingsStorage> applicationSettingsProvider;

  private final Provider<ComponentRegistry> remoteServiceProvider;

  private final Provider<FamilyDevicesUpdater> familyDevicesUpdaterProvider;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<LoginAction> loginManagerProvider;

  private final Provider<SplashActivityEnabler> spymodeManagerProvider;

  private final Provider<DeviceSoundManager> deviceSoundManagerProvider;

  private final Provider<SynchronizedStringList> servicesMonitorProvider;

  // This is the only provider of a boxed primitive. It is the one argument that gets unboxed in
  // get(), so it is the one place where a null value fails before the module is called.
  private final Provider<Integer> platformProvider;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  private final Provider<DevicePolicyController> deviceSecurityManagerProvider;

  private final Provider<LicenseManager> licenseManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<PolicyProcessor> policyProcessorProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<RestrictionComponents> applicationInstallerProvider;

  private final Provider<PasswordPolicyManager> passwordPolicyManagerProvider;

  private final Provider<FileLoader> fileLoaderProvider;

  private final Provider<LockdownPageProvider> webLockdownPolicyProvider;

  private final Provider<LockdownPolicyMenuProvider> vanillaLockdownPolicyProvider;

  private final Provider<SingleAppPolicy> singleAppPolicyProvider;

  private final Provider<DashboardPolicy> dashboardPolicyProvider;

  private final Provider<SmsCaptureManager> smsPolicyManagerProvider;

  private final Provider<EventLogger> eventsManagerProvider;

  private final Provider<LocationSource> positioningManagerProvider;

  private final Provider<TextManager> textManagerProvider;

  private final Provider<DeviceStatusProvider> deviceStatusProvider;

  private final Provider<WiFiManager> wiFiManagerProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  private final Provider<EmergencyGestureDetector> emergencyDetectorProvider;

  private final Provider<VibrationPlayer> vibroManagerProvider;

  private final Provider<SafeBrowserUiHelper> uiHelperProvider;

  private final Provider<UsageAccessHelper> appStatsHelperProvider;

  private final Provider<OverlayPermissionManager> overlayManagerProvider;

  private final Provider<RestrictionService> applicationControlManagerProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<AdminController> deviceAdminManagerProvider;

  private final Provider<AutoTimeSetting> timeSettingsTrackerProvider;

  private final Provider<EnabledServicesSetting> accessibilitySettingsTrackerProvider;

  private final Provider<AccessibilityEnabledSetting> accessibilityEnabledSettingsTrackerProvider;

  private final Provider<AutoTimeZoneSetting> timeZoneSettingsTrackerProvider;

  private final Provider<NotificationsSettingsTracker> notificationsSettingsTrackerProvider;

  private final Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider;

  private final Provider<TimeTablePolicyProvider> timeTablePolicyProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<InstallInfo> agentManagerProvider;

  private final Provider<FilePermissionSetter> fileSystemManagerProvider;

  private final Provider<GoogleBillingClient> billingClientProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<InternetConnectionManager> internetConnectionManagerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<DashboardUrlChecker> dashboardUrlCheckerProvider;

  private final Provider<CallControl> telephonyUtilityProvider;

  private final Provider<MenuCallbacks> optionsMenuHandlerProvider;

  private final Provider<AppEnableDisableManager> appEnableDisableManagerProvider;

  private final Provider<BrowserRestrictedProfileEnforcer> browserRestrictedProfileEnforcerProvider;

  private final Provider<LicenseStatus> preventUninstallationFacadeProvider;

  private final Provider<PolicyConfiguration> wizardConfigurationBuilderProvider;

  private final Provider<NotificationDelivery> notificationMessageManagerProvider;

  private final Provider<AccessibilityMonitor> accessibilityManagerProvider;

  private final Provider<PositionReporter> positionManagerProvider;

  private final Provider<SupportRequestBuilder> supportManagerProvider;

  private final Provider<DeviceInfo> deviceIdentificationManagerProvider;

  private final Provider<ServerCommandExecutor> serverCommandExecutorProvider;

  private final Provider<ServerCommandFeedbackManager> serverCommandFeedbackManagerProvider;

  // This provider supplies a whole set of listeners, not a single one. The set is passed on as it
  // is, so an empty set reaches the module unchanged.
  private final Provider<Set<ServerCommandResultListener>> serverCommandResponseNotifiersProvider;

  private final Provider<GcmConsumedTracker> gcmConsumedTrackerProvider;

  private final Provider<ScheduleManager> scheduleManagerProvider;

  private final Provider<SwitchProtectionScheduler> switchProtectionHelperProvider;

  private final Provider<AppWidgetManager> appWidgetManagerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<MessageContentAnalyzer> notUsedMessageContentAnalyzerProvider;

  private final Provider<QuarantineToServerListener> notUsedQuarantineToServerListenerProvider;

  private final Provider<QuarantineCleanupListener> notUsedQuarantineCleanupListenerProvider;

  private final Provider<QuarantineAppsListener> notUsedQuarantineAppsListenerProvider;

  private final Provider<FirebaseSigninListener> notUsedFirebaseSigningListenerProvider;

  private final Provider<AppManagementListener> notUsedAppllicationManagementListenerProvider;

  private final Provider<ReferralManager> referralManagerProvider;

  private final Provider<HardwarePolicyProvider> notUsedHardwarePolicyProvider;

  private final Provider<NotificationHolder> foregroundNotificationHolderProvider;

  private final Provider<WhatsNewScreen> whatsNewProvider;

  private final Provider<QuickAccessSettingsSnapshot> settingsSnapshotProvider;

  private final Provider<GeofencePolicyLoader> geofencePolicyModelProvider;

  private final Provider<PositionPolicyReader> positionPolicyModelProvider;

  private final Provider<DailyLimitTracker> perApplicationUsageControllerProvider;

  private final Provider<RefreshTrigger> samsungElmLauncherProvider;

  private final Provider<NotificationAccessHelper> notificationAccessManagerProvider;

  private final Provider<ServerCommandCallback> serverCommandNotificationHandlerProvider;

  private final Provider<CommandSink> commandServiceProvider;

  private final Provider<AppControlManager> mainApplicationControlManagerProvider;

  private final Provider<ScreenTimeNotificator> notUsedScreenTimeNotificatorProvider;

  private final Provider<ScreenTimeWidgetUpdater> notUsedScreenTimeWidgetUpdaterProvider;

  public MobivementContextFactory_ProvideContextFactory(MobivementContextFactory module,
      Provider<AppLogger> loggerProvider, Provider<ServerUrls> urlProvider,
      Provider<DebugReportProvider> debugReportProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<NetworkStateReader> networkStateProvider,
      Provider<EditableSettingsStorage> applicationSettingsProvider,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<FamilyDevicesUpdater> familyDevicesUpdaterProvider,
      Provider<SmsStoreRegistry> storageProvider, Provider<LoginAction> loginManagerProvider,
      Provider<SplashActivityEnabler> spymodeManagerProvider,
      Provider<DeviceSoundManager> deviceSoundManagerProvider,
      Provider<SynchronizedStringList> servicesMonitorProvider,
      Provider<Integer> platformProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<LicenseManager> licenseManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<PolicyProcessor> policyProcessorProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<RestrictionComponents> applicationInstallerProvider,
      Provider<PasswordPolicyManager> passwordPolicyManagerProvider,
      Provider<FileLoader> fileLoaderProvider,
      Provider<LockdownPageProvider> webLockdownPolicyProvider,
      Provider<LockdownPolicyMenuProvider> vanillaLockdownPolicyProvider,
      Provider<SingleAppPolicy> singleAppPolicyProvider,
      Provider<DashboardPolicy> dashboardPolicyProvider,
      Provider<SmsCaptureManager> smsPolicyManagerProvider,
      Provider<EventLogger> eventsManagerProvider,
      Provider<LocationSource> positioningManagerProvider,
      Provider<TextManager> textManagerProvider,
      Provider<DeviceStatusProvider> deviceStatusProvider,
      Provider<WiFiManager> wiFiManagerProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<EmergencyGestureDetector> emergencyDetectorProvider,
      Provider<VibrationPlayer> vibroManagerProvider,
      Provider<SafeBrowserUiHelper> uiHelperProvider,
      Provider<UsageAccessHelper> appStatsHelperProvider,
      Provider<OverlayPermissionManager> overlayManagerProvider,
      Provider<RestrictionService> applicationControlManagerProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<AdminController> deviceAdminManagerProvider,
      Provider<AutoTimeSetting> timeSettingsTrackerProvider,
      Provider<EnabledServicesSetting> accessibilitySettingsTrackerProvider,
      Provider<AccessibilityEnabledSetting> accessibilityEnabledSettingsTrackerProvider,
      Provider<AutoTimeZoneSetting> timeZoneSettingsTrackerProvider,
      Provider<NotificationsSettingsTracker> notificationsSettingsTrackerProvider,
      Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
      Provider<TimeTablePolicyProvider> timeTablePolicyProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<InstallInfo> agentManagerProvider,
      Provider<FilePermissionSetter> fileSystemManagerProvider,
      Provider<GoogleBillingClient> billingClientProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<InternetConnectionManager> internetConnectionManagerProvider,
      Provider<Handler> handlerProvider,
      Provider<DashboardUrlChecker> dashboardUrlCheckerProvider,
      Provider<CallControl> telephonyUtilityProvider,
      Provider<MenuCallbacks> optionsMenuHandlerProvider,
      Provider<AppEnableDisableManager> appEnableDisableManagerProvider,
      Provider<BrowserRestrictedProfileEnforcer> browserRestrictedProfileEnforcerProvider,
      Provider<LicenseStatus> preventUninstallationFacadeProvider,
      Provider<PolicyConfiguration> wizardConfigurationBuilderProvider,
      Provider<NotificationDelivery> notificationMessageManagerProvider,
      Provider<AccessibilityMonitor> accessibilityManagerProvider,
      Provider<PositionReporter> positionManagerProvider,
      Provider<SupportRequestBuilder> supportManagerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider,
      Provider<ServerCommandExecutor> serverCommandExecutorProvider,
      Provider<ServerCommandFeedbackManager> serverCommandFeedbackManagerProvider,
      Provider<Set<ServerCommandResultListener>> serverCommandResponseNotifiersProvider,
      Provider<GcmConsumedTracker> gcmConsumedTrackerProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<SwitchProtectionScheduler> switchProtectionHelperProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<MessageContentAnalyzer> notUsedMessageContentAnalyzerProvider,
      Provider<QuarantineToServerListener> notUsedQuarantineToServerListenerProvider,
      Provider<QuarantineCleanupListener> notUsedQuarantineCleanupListenerProvider,
      Provider<QuarantineAppsListener> notUsedQuarantineAppsListenerProvider,
      Provider<FirebaseSigninListener> notUsedFirebaseSigningListenerProvider,
      Provider<AppManagementListener> notUsedAppllicationManagementListenerProvider,
      Provider<ReferralManager> referralManagerProvider,
      Provider<HardwarePolicyProvider> notUsedHardwarePolicyProvider,
      Provider<NotificationHolder> foregroundNotificationHolderProvider,
      Provider<WhatsNewScreen> whatsNewProvider,
      Provider<QuickAccessSettingsSnapshot> settingsSnapshotProvider,
      Provider<GeofencePolicyLoader> geofencePolicyModelProvider,
      Provider<PositionPolicyReader> positionPolicyModelProvider,
      Provider<DailyLimitTracker> perApplicationUsageControllerProvider,
      Provider<RefreshTrigger> samsungElmLauncherProvider,
      Provider<NotificationAccessHelper> notificationAccessManagerProvider,
      Provider<ServerCommandCallback> serverCommandNotificationHandlerProvider,
      Provider<CommandSink> commandServiceProvider,
      Provider<AppControlManager> mainApplicationControlManagerProvider,
      Provider<ScreenTimeNotificator> notUsedScreenTimeNotificatorProvider,
      Provider<ScreenTimeWidgetUpdater> notUsedScreenTimeWidgetUpdaterProvider) {
    // The constructor only stores references and calls no get(). Building the factory therefore
    // creates none of its dependencies; that work waits until get() is called. A null module or a
    // null provider is accepted here and fails only when get() dereferences it.
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.urlProvider = urlProvider;
    this.debugReportProvider = debugReportProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.networkStateProvider = networkStateProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.remoteServiceProvider = remoteServiceProvider;
    this.familyDevicesUpdaterProvider = familyDevicesUpdaterProvider;
    this.storageProvider = storageProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.spymodeManagerProvider = spymodeManagerProvider;
    this.deviceSoundManagerProvider = deviceSoundManagerProvider;
    this.servicesMonitorProvider = servicesMonitorProvider;
    this.platformProvider = platformProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.deviceSecurityManagerProvider = deviceSecurityManagerProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.policyProcessorProvider = policyProcessorProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.applicationInstallerProvider = applicationInstallerProvider;
    this.passwordPolicyManagerProvider = passwordPolicyManagerProvider;
    this.fileLoaderProvider = fileLoaderProvider;
    this.webLockdownPolicyProvider = webLockdownPolicyProvider;
    this.vanillaLockdownPolicyProvider = vanillaLockdownPolicyProvider;
    this.singleAppPolicyProvider = singleAppPolicyProvider;
    this.dashboardPolicyProvider = dashboardPolicyProvider;
    this.smsPolicyManagerProvider = smsPolicyManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.positioningManagerProvider = positioningManagerProvider;
    this.textManagerProvider = textManagerProvider;
    this.deviceStatusProvider = deviceStatusProvider;
    this.wiFiManagerProvider = wiFiManagerProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
    this.emergencyDetectorProvider = emergencyDetectorProvider;
    this.vibroManagerProvider = vibroManagerProvider;
    this.uiHelperProvider = uiHelperProvider;
    this.appStatsHelperProvider = appStatsHelperProvider;
    this.overlayManagerProvider = overlayManagerProvider;
    this.applicationControlManagerProvider = applicationControlManagerProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.deviceAdminManagerProvider = deviceAdminManagerProvider;
    this.timeSettingsTrackerProvider = timeSettingsTrackerProvider;
    this.accessibilitySettingsTrackerProvider = accessibilitySettingsTrackerProvider;
    this.accessibilityEnabledSettingsTrackerProvider = accessibilityEnabledSettingsTrackerProvider;
    this.timeZoneSettingsTrackerProvider = timeZoneSettingsTrackerProvider;
    this.notificationsSettingsTrackerProvider = notificationsSettingsTrackerProvider;
    this.dayLimitRestrictionManagerProvider = dayLimitRestrictionManagerProvider;
    this.timeTablePolicyProvider = timeTablePolicyProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.agentManagerProvider = agentManagerProvider;
    this.fileSystemManagerProvider = fileSystemManagerProvider;
    this.billingClientProvider = billingClientProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.internetConnectionManagerProvider = internetConnectionManagerProvider;
    this.handlerProvider = handlerProvider;
    this.dashboardUrlCheckerProvider = dashboardUrlCheckerProvider;
    this.telephonyUtilityProvider = telephonyUtilityProvider;
    this.optionsMenuHandlerProvider = optionsMenuHandlerProvider;
    this.appEnableDisableManagerProvider = appEnableDisableManagerProvider;
    this.browserRestrictedProfileEnforcerProvider = browserRestrictedProfileEnforcerProvider;
    this.preventUninstallationFacadeProvider = preventUninstallationFacadeProvider;
    this.wizardConfigurationBuilderProvider = wizardConfigurationBuilderProvider;
    this.notificationMessageManagerProvider = notificationMessageManagerProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.positionManagerProvider = positionManagerProvider;
    this.supportManagerProvider = supportManagerProvider;
    this.deviceIdentificationManagerProvider = deviceIdentificationManagerProvider;
    this.serverCommandExecutorProvider = serverCommandExecutorProvider;
    this.serverCommandFeedbackManagerProvider = serverCommandFeedbackManagerProvider;
    this.serverCommandResponseNotifiersProvider = serverCommandResponseNotifiersProvider;
    this.gcmConsumedTrackerProvider = gcmConsumedTrackerProvider;
    this.scheduleManagerProvider = scheduleManagerProvider;
    this.switchProtectionHelperProvider = switchProtectionHelperProvider;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.notUsedMessageContentAnalyzerProvider = notUsedMessageContentAnalyzerProvider;
    this.notUsedQuarantineToServerListenerProvider = notUsedQuarantineToServerListenerProvider;
    this.notUsedQuarantineCleanupListenerProvider = notUsedQuarantineCleanupListenerProvider;
    this.notUsedQuarantineAppsListenerProvider = notUsedQuarantineAppsListenerProvider;
    this.notUsedFirebaseSigningListenerProvider = notUsedFirebaseSigningListenerProvider;
    this.notUsedAppllicationManagementListenerProvider = notUsedAppllicationManagementListenerProvider;
    this.referralManagerProvider = referralManagerProvider;
    this.notUsedHardwarePolicyProvider = notUsedHardwarePolicyProvider;
    this.foregroundNotificationHolderProvider = foregroundNotificationHolderProvider;
    this.whatsNewProvider = whatsNewProvider;
    this.settingsSnapshotProvider = settingsSnapshotProvider;
    this.geofencePolicyModelProvider = geofencePolicyModelProvider;
    this.positionPolicyModelProvider = positionPolicyModelProvider;
    this.perApplicationUsageControllerProvider = perApplicationUsageControllerProvider;
    this.samsungElmLauncherProvider = samsungElmLauncherProvider;
    this.notificationAccessManagerProvider = notificationAccessManagerProvider;
    this.serverCommandNotificationHandlerProvider = serverCommandNotificationHandlerProvider;
    this.commandServiceProvider = commandServiceProvider;
    this.mainApplicationControlManagerProvider = mainApplicationControlManagerProvider;
    this.notUsedScreenTimeNotificatorProvider = notUsedScreenTimeNotificatorProvider;
    this.notUsedScreenTimeWidgetUpdaterProvider = notUsedScreenTimeWidgetUpdaterProvider;
  }

  // This is the one place where the providers are actually invoked. Any threading or timing
  // constraint a dependency has, such as needing to be created on a particular thread, applies to
  // the thread that calls this method.
  @Override
  public MobivementContext get() {
    // Each get() first calls every provider's get(), left to right, in the order listed here, and
    // only then calls the module. A provider that throws stops the whole call and no context is
    // built. Objects already obtained from earlier providers in the list stay created.
    return provideContext(module, loggerProvider.get(), urlProvider.get(), debugReportProvider.get(), activityManagerProvider.get(), executorServiceProvider.get(), notificationServiceProvider.get(), networkStateProvider.get(), applicationSettingsProvider.get(), remoteServiceProvider.get(), familyDevicesUpdaterProvider.get(), storageProvider.get(), loginManagerProvider.get(), spymodeManagerProvider.get(), deviceSoundManagerProvider.get(), servicesMonitorProvider.get(), platformProvider.get(), applicationManagerProvider.get(), deviceSecurityManagerProvider.get(), licenseManagerProvider.get(), locationManagerProvider.get(), policyProcessorProvider.get(), deviceManagerProvider.get(), packageManagerProvider.get(), notificationManagerProvider.get(), applicationInstallerProvider.get(), passwordPolicyManagerProvider.get(), fileLoaderProvider.get(), webLockdownPolicyProvider.get(), vanillaLockdownPolicyProvider.get(), singleAppPolicyProvider.get(), dashboardPolicyProvider.get(), smsPolicyManagerProvider.get(), eventsManagerProvider.get(), positioningManagerProvider.get(), textManagerProvider.get(), deviceStatusProvider.get(), wiFiManagerProvider.get(), whitelabelManagerProvider.get(), emergencyDetectorProvider.get(), vibroManagerProvider.get(), uiHelperProvider.get(), appStatsHelperProvider.get(), overlayManagerProvider.get(), applicationControlManagerProvider.get(), telephonyManagerProvider.get(), deviceAdminManagerProvider.get(), timeSettingsTrackerProvider.get(), accessibilitySettingsTrackerProvider.get(), accessibilityEnabledSettingsTrackerProvider.get(), timeZoneSettingsTrackerProvider.get(), notificationsSettingsTrackerProvider.get(), dayLimitRestrictionManagerProvider.get(), timeTablePolicyProvider.get(), contactsManagerProvider.get(), agentManagerProvider.get(), fileSystemManagerProvider.get(), billingClientProvider.get(), purchaseManagerProvider.get(), internetConnectionManagerProvider.get(), handlerProvider.get(), dashboardUrlCheckerProvider.get(), telephonyUtilityProvider.get(), optionsMenuHandlerProvider.get(), appEnableDisableManagerProvider.get(), browserRestrictedProfileEnforcerProvider.get(), preventUninstallationFacadeProvider.get(), wizardConfigurationBuilderProvider.get(), notificationMessageManagerProvider.get(), accessibilityManagerProvider.get(), positionManagerProvider.get(), supportManagerProvider.get(), deviceIdentificationManagerProvider.get(), serverCommandExecutorProvider.get(), serverCommandFeedbackManagerProvider.get(), serverCommandResponseNotifiersProvider.get(), gcmConsumedTrackerProvider.get(), scheduleManagerProvider.get(), switchProtectionHelperProvider.get(), appWidgetManagerProvider.get(), powerManagerProvider.get(), notUsedMessageContentAnalyzerProvider.get(), notUsedQuarantineToServerListenerProvider.get(), notUsedQuarantineCleanupListenerProvider.get(), notUsedQuarantineAppsListenerProvider.get(), notUsedFirebaseSigningListenerProvider.get(), notUsedAppllicationManagementListenerProvider.get(), referralManagerProvider.get(), notUsedHardwarePolicyProvider.get(), foregroundNotificationHolderProvider.get(), whatsNewProvider.get(), settingsSnapshotProvider.get(), geofencePolicyModelProvider.get(), positionPolicyModelProvider.get(), perApplicationUsageControllerProvider.get(), samsungElmLauncherProvider.get(), notificationAccessManagerProvider.get(), serverCommandNotificationHandlerProvider.get(), commandServiceProvider.get(), mainApplicationControlManagerProvider.get(), notUsedScreenTimeNotificatorProvider.get(), notUsedScreenTimeWidgetUpdaterProvider.get());
  }

  // This static entry point does the same as the constructor and adds no checks. Arguments must be
  // given in exactly this order, because most of them are distinct Provider types and any mix-up
  // only shows up when the code is compiled against the constructor.
  public static MobivementContextFactory_ProvideContextFactory create(
      MobivementContextFactory module, Provider<AppLogger> loggerProvider,
      Provider<ServerUrls> urlProvider, Provider<DebugReportProvider> debugReportProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<NetworkStateReader> networkStateProvider,
      Provider<EditableSettingsStorage> applicationSettingsProvider,
      Provider<ComponentRegistry> remoteServiceProvider,
      Provider<FamilyDevicesUpdater> familyDevicesUpdaterProvider,
      Provider<SmsStoreRegistry> storageProvider, Provider<LoginAction> loginManagerProvider,
      Provider<SplashActivityEnabler> spymodeManagerProvider,
      Provider<DeviceSoundManager> deviceSoundManagerProvider,
      Provider<SynchronizedStringList> servicesMonitorProvider,
      Provider<Integer> platformProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<LicenseManager> licenseManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<PolicyProcessor> policyProcessorProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<RestrictionComponents> applicationInstallerProvider,
      Provider<PasswordPolicyManager> passwordPolicyManagerProvider,
      Provider<FileLoader> fileLoaderProvider,
      Provider<LockdownPageProvider> webLockdownPolicyProvider,
      Provider<LockdownPolicyMenuProvider> vanillaLockdownPolicyProvider,
      Provider<SingleAppPolicy> singleAppPolicyProvider,
      Provider<DashboardPolicy> dashboardPolicyProvider,
      Provider<SmsCaptureManager> smsPolicyManagerProvider,
      Provider<EventLogger> eventsManagerProvider,
      Provider<LocationSource> positioningManagerProvider,
      Provider<TextManager> textManagerProvider,
      Provider<DeviceStatusProvider> deviceStatusProvider,
      Provider<WiFiManager> wiFiManagerProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<EmergencyGestureDetector> emergencyDetectorProvider,
      Provider<VibrationPlayer> vibroManagerProvider,
      Provider<SafeBrowserUiHelper> uiHelperProvider,
      Provider<UsageAccessHelper> appStatsHelperProvider,
      Provider<OverlayPermissionManager> overlayManagerProvider,
      Provider<RestrictionService> applicationControlManagerProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<AdminController> deviceAdminManagerProvider,
      Provider<AutoTimeSetting> timeSettingsTrackerProvider,
      Provider<EnabledServicesSetting> accessibilitySettingsTrackerProvider,
      Provider<AccessibilityEnabledSetting> accessibilityEnabledSettingsTrackerProvider,
      Provider<AutoTimeZoneSetting> timeZoneSettingsTrackerProvider,
      Provider<NotificationsSettingsTracker> notificationsSettingsTrackerProvider,
      Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
      Provider<TimeTablePolicyProvider> timeTablePolicyProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<InstallInfo> agentManagerProvider,
      Provider<FilePermissionSetter> fileSystemManagerProvider,
      Provider<GoogleBillingClient> billingClientProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<InternetConnectionManager> internetConnectionManagerProvider,
      Provider<Handler> handlerProvider, Provider<DashboardUrlChecker> dashboardUrlCheckerProvider,
      Provider<CallControl> telephonyUtilityProvider,
      Provider<MenuCallbacks> optionsMenuHandlerProvider,
      Provider<AppEnableDisableManager> appEnableDisableManagerProvider,
      Provider<BrowserRestrictedProfileEnforcer> browserRestrictedProfileEnforcerProvider,
      Provider<LicenseStatus> preventUninstallationFacadeProvider,
      Provider<PolicyConfiguration> wizardConfigurationBuilderProvider,
      Provider<NotificationDelivery> notificationMessageManagerProvider,
      Provider<AccessibilityMonitor> accessibilityManagerProvider,
      Provider<PositionReporter> positionManagerProvider,
      Provider<SupportRequestBuilder> supportManagerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider,
      Provider<ServerCommandExecutor> serverCommandExecutorProvider,
      Provider<ServerCommandFeedbackManager> serverCommandFeedbackManagerProvider,
      Provider<Set<ServerCommandResultListener>> serverCommandResponseNotifiersProvider,
      Provider<GcmConsumedTracker> gcmConsumedTrackerProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<SwitchProtectionScheduler> switchProtectionHelperProvider,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<MessageContentAnalyzer> notUsedMessageContentAnalyzerProvider,
      Provider<QuarantineToServerListener> notUsedQuarantineToServerListenerProvider,
      Provider<QuarantineCleanupListener> notUsedQuarantineCleanupListenerProvider,
      Provider<QuarantineAppsListener> notUsedQuarantineAppsListenerProvider,
      Provider<FirebaseSigninListener> notUsedFirebaseSigningListenerProvider,
      Provider<AppManagementListener> notUsedAppllicationManagementListenerProvider,
      Provider<ReferralManager> referralManagerProvider,
      Provider<HardwarePolicyProvider> notUsedHardwarePolicyProvider,
      Provider<NotificationHolder> foregroundNotificationHolderProvider,
      Provider<WhatsNewScreen> whatsNewProvider,
      Provider<QuickAccessSettingsSnapshot> settingsSnapshotProvider,
      Provider<GeofencePolicyLoader> geofencePolicyModelProvider,
      Provider<PositionPolicyReader> positionPolicyModelProvider,
      Provider<DailyLimitTracker> perApplicationUsageControllerProvider,
      Provider<RefreshTrigger> samsungElmLauncherProvider,
      Provider<NotificationAccessHelper> notificationAccessManagerProvider,
      Provider<ServerCommandCallback> serverCommandNotificationHandlerProvider,
      Provider<CommandSink> commandServiceProvider,
      Provider<AppControlManager> mainApplicationControlManagerProvider,
      Provider<ScreenTimeNotificator> notUsedScreenTimeNotificatorProvider,
      Provider<ScreenTimeWidgetUpdater> notUsedScreenTimeWidgetUpdaterProvider) {
    // This passes the arguments through one for one, in the same order as the constructor
    // parameters. Inserting or removing a dependency means changing the fields, the constructor,
    // create, get and provideContext together.
    return new MobivementContextFactory_ProvideContextFactory(module, loggerProvider, urlProvider, debugReportProvider, activityManagerProvider, executorServiceProvider, notificationServiceProvider, networkStateProvider, applicationSettingsProvider, remoteServiceProvider, familyDevicesUpdaterProvider, storageProvider, loginManagerProvider, spymodeManagerProvider, deviceSoundManagerProvider, servicesMonitorProvider, platformProvider, applicationManagerProvider, deviceSecurityManagerProvider, licenseManagerProvider, locationManagerProvider, policyProcessorProvider, deviceManagerProvider, packageManagerProvider, notificationManagerProvider, applicationInstallerProvider, passwordPolicyManagerProvider, fileLoaderProvider, webLockdownPolicyProvider, vanillaLockdownPolicyProvider, singleAppPolicyProvider, dashboardPolicyProvider, smsPolicyManagerProvider, eventsManagerProvider, positioningManagerProvider, textManagerProvider, deviceStatusProvider, wiFiManagerProvider, whitelabelManagerProvider, emergencyDetectorProvider, vibroManagerProvider, uiHelperProvider, appStatsHelperProvider, overlayManagerProvider, applicationControlManagerProvider, telephonyManagerProvider, deviceAdminManagerProvider, timeSettingsTrackerProvider, accessibilitySettingsTrackerProvider, accessibilityEnabledSettingsTrackerProvider, timeZoneSettingsTrackerProvider, notificationsSettingsTrackerProvider, dayLimitRestrictionManagerProvider, timeTablePolicyProvider, contactsManagerProvider, agentManagerProvider, fileSystemManagerProvider, billingClientProvider, purchaseManagerProvider, internetConnectionManagerProvider, handlerProvider, dashboardUrlCheckerProvider, telephonyUtilityProvider, optionsMenuHandlerProvider, appEnableDisableManagerProvider, browserRestrictedProfileEnforcerProvider, preventUninstallationFacadeProvider, wizardConfigurationBuilderProvider, notificationMessageManagerProvider, accessibilityManagerProvider, positionManagerProvider, supportManagerProvider, deviceIdentificationManagerProvider, serverCommandExecutorProvider, serverCommandFeedbackManagerProvider, serverCommandResponseNotifiersProvider, gcmConsumedTrackerProvider, scheduleManagerProvider, switchProtectionHelperProvider, appWidgetManagerProvider, powerManagerProvider, notUsedMessageContentAnalyzerProvider, notUsedQuarantineToServerListenerProvider, notUsedQuarantineCleanupListenerProvider, notUsedQuarantineAppsListenerProvider, notUsedFirebaseSigningListenerProvider, notUsedAppllicationManagementListenerProvider, referralManagerProvider, notUsedHardwarePolicyProvider, foregroundNotificationHolderProvider, whatsNewProvider, settingsSnapshotProvider, geofencePolicyModelProvider, positionPolicyModelProvider, perApplicationUsageControllerProvider, samsungElmLauncherProvider, notificationAccessManagerProvider, serverCommandNotificationHandlerProvider, commandServiceProvider, mainApplicationControlManagerProvider, notUsedScreenTimeNotificatorProvider, notUsedScreenTimeWidgetUpdaterProvider);
  }

  // Callers that already hold resolved instances can use this method to build a context without
  // going through providers. It applies the same non-null check on the result as get(), but it
  // still does no caching.
  public static MobivementContext provideContext(MobivementContextFactory instance,
      AppLogger logger, ServerUrls url, DebugReportProvider debugReport,
      ActivityManager activityManager, ExecutorService executorService,
      NotificationService notificationService, NetworkStateReader networkState,
      EditableSettingsStorage applicationSettings, ComponentRegistry remoteService,
      FamilyDevicesUpdater familyDevicesUpdater, SmsStoreRegistry storage,
      LoginAction loginManager, SplashActivityEnabler spymodeManager,
      DeviceSoundManager deviceSoundManager, SynchronizedStringList servicesMonitor, int platform,
      InstalledAppManager applicationManager, DevicePolicyController deviceSecurityManager,
      LicenseManager licenseManager, LocationManager locationManager,
      PolicyProcessor policyProcessor, DeviceManager deviceManager,
      PackageManager packageManager, NotificationManager notificationManager,
      RestrictionComponents applicationInstaller, PasswordPolicyManager passwordPolicyManager,
      FileLoader fileLoader, LockdownPageProvider webLockdownPolicy,
      LockdownPolicyMenuProvider vanillaLockdownPolicy, SingleAppPolicy singleAppPolicy,
      DashboardPolicy dashboardPolicy, SmsCaptureManager smsPolicyManager,
      EventLogger eventsManager, LocationSource positioningManager, TextManager textManager,
      DeviceStatusProvider deviceStatus, WiFiManager wiFiManager,
      WhitelabelManager whitelabelManager, EmergencyGestureDetector emergencyDetector,
      VibrationPlayer vibroManager, SafeBrowserUiHelper uiHelper,
      UsageAccessHelper appStatsHelper, OverlayPermissionManager overlayManager,
      RestrictionService applicationControlManager, TelephonyManager telephonyManager,
      AdminController deviceAdminManager, AutoTimeSetting timeSettingsTracker,
      EnabledServicesSetting accessibilitySettingsTracker,
      AccessibilityEnabledSetting accessibilityEnabledSettingsTracker,
      AutoTimeZoneSetting timeZoneSettingsTracker,
      NotificationsSettingsTracker notificationsSettingsTracker,
      DayLimitRestrictionManager dayLimitRestrictionManager, TimeTablePolicyProvider timeTablePolicy,
      ContactsManager contactsManager, InstallInfo agentManager,
      FilePermissionSetter fileSystemManager, GoogleBillingClient billingClient,
      PurchaseManager purchaseManager, InternetConnectionManager internetConnectionManager,
      Handler handler, DashboardUrlChecker dashboardUrlChecker, CallControl telephonyUtility,
      MenuCallbacks optionsMenuHandler, AppEnableDisableManager appEnableDisableManager,
      BrowserRestrictedProfileEnforcer browserRestrictedProfileEnforcer,
      LicenseStatus preventUninstallationFacade, PolicyConfiguration wizardConfigurationBuilder,
      NotificationDelivery notificationMessageManager, AccessibilityMonitor accessibilityManager,
      PositionReporter positionManager, SupportRequestBuilder supportManager,
      DeviceInfo deviceIdentificationManager, ServerCommandExecutor serverCommandExecutor,
      ServerCommandFeedbackManager serverCommandFeedbackManager,
      Set<ServerCommandResultListener> serverCommandResponseNotifiers,
      GcmConsumedTracker gcmConsumedTracker, ScheduleManager scheduleManager,
      SwitchProtectionScheduler switchProtectionHelper, AppWidgetManager appWidgetManager,
      PowerManager powerManager, MessageContentAnalyzer notUsedMessageContentAnalyzer,
      QuarantineToServerListener notUsedQuarantineToServerListener,
      QuarantineCleanupListener notUsedQuarantineCleanupListener,
      QuarantineAppsListener notUsedQuarantineAppsListener,
      FirebaseSigninListener notUsedFirebaseSigningListener,
      AppManagementListener notUsedAppllicationManagementListener,
      ReferralManager referralManager, HardwarePolicyProvider notUsedHardwarePolicy,
      NotificationHolder foregroundNotificationHolder, WhatsNewScreen whatsNew,
      QuickAccessSettingsSnapshot settingsSnapshot, GeofencePolicyLoader geofencePolicyModel,
      PositionPolicyReader positionPolicyModel,
      DailyLimitTracker perApplicationUsageController, RefreshTrigger samsungElmLauncher,
      NotificationAccessHelper notificationAccessManager,
      ServerCommandCallback serverCommandNotificationHandler, CommandSink commandService,
      AppControlManager mainApplicationControlManager, ScreenTimeNotificator notUsedScreenTimeNotificator,
      ScreenTimeWidgetUpdater notUsedScreenTimeWidgetUpdater) {
    // The module's result goes through checkNotNullFromProvides, so a null context from the module
    // throws NullPointerException right here and never reaches a caller. A null argument is not
    // checked on the way in, and the module's own code decides what a null dependency does.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(logger, url, debugReport, activityManager, executorService, notificationService, networkState, applicationSettings, remoteService, familyDevicesUpdater, storage, loginManager, spymodeManager, deviceSoundManager, servicesMonitor, platform, applicationManager, deviceSecurityManager, licenseManager, locationManager, policyProcessor, deviceManager, packageManager, notificationManager, applicationInstaller, passwordPolicyManager, fileLoader, webLockdownPolicy, vanillaLockdownPolicy, singleAppPolicy, dashboardPolicy, smsPolicyManager, eventsManager, positioningManager, textManager, deviceStatus, wiFiManager, whitelabelManager, emergencyDetector, vibroManager, uiHelper, appStatsHelper, overlayManager, applicationControlManager, telephonyManager, deviceAdminManager, timeSettingsTracker, accessibilitySettingsTracker, accessibilityEnabledSettingsTracker, timeZoneSettingsTracker, notificationsSettingsTracker, dayLimitRestrictionManager, timeTablePolicy, contactsManager, agentManager, fileSystemManager, billingClient, purchaseManager, internetConnectionManager, handler, dashboardUrlChecker, telephonyUtility, optionsMenuHandler, appEnableDisableManager, browserRestrictedProfileEnforcer, preventUninstallationFacade, wizardConfigurationBuilder, notificationMessageManager, accessibilityManager, positionManager, supportManager, deviceIdentificationManager, serverCommandExecutor, serverCommandFeedbackManager, serverCommandResponseNotifiers, gcmConsumedTracker, scheduleManager, switchProtectionHelper, appWidgetManager, powerManager, notUsedMessageContentAnalyzer, notUsedQuarantineToServerListener, notUsedQuarantineCleanupListener, notUsedQuarantineAppsListener, notUsedFirebaseSigningListener, notUsedAppllicationManagementListener, referralManager, notUsedHardwarePolicy, foregroundNotificationHolder, whatsNew, settingsSnapshot, geofencePolicyModel, positionPolicyModel, perApplicationUsageController, samsungElmLauncher, notificationAccessManager, serverCommandNotificationHandler, commandService, mainApplicationControlManager, notUsedScreenTimeNotificator, notUsedScreenTimeWidgetUpdater));
  }
}
