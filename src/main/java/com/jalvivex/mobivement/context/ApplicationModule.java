/*
 * Dagger module that builds the application's singleton services: policy processing, app
 * restriction, screen-time notices, SMS capture, Firebase and device status. Each is built from
 * injected dependencies plus the Context the module holds. It includes CoreModule, MainModule and
 * PlatformDependentModule, whose bindings join this module's in the same graph. Many providers
 * build a listener, register it with the shared NotificationService for named broadcast actions,
 * and then return it. Every provider here is @Singleton, so that registration happens at most once
 * per component, the first time the binding is requested. A listener nothing asks for is never
 * built and never registered.
 */
package com.jalvivex.mobivement.context;

import app.accessibility.AccessibilityMonitor;

import app.agent.AgentUpgrader;
import app.agent.DeviceManager;
import app.agent.InstallInfo;
import app.agent.NotificationActions;
import app.agent.SmsWritePermissions;
import app.agent.StorageStats;

import app.control2.AccessibilityAppControlManager;
import app.control2.AccessibilityChangeListener;
import app.control2.AppControlManager;
import app.control2.ApplicationStateListener;
import app.control2.HomeAppPackageProvider;
import app.control2.ProhibitedAppsListener;
import app.control2.QuarantineAppsListener;
import app.control2.RecentAppsPolicyChecker;

import battery.BatteryChargingListener;

import browser.BrowserRestrictedProfileEnforcer;

import app.capture.CallCapture;

import app.command.ComponentRegistry;

import app.contacts.ContactsManager;

import app.control.AppEnableDisableManager;
import app.control.AppStateListener;
import app.control.BlockedAppsSource;
import app.control.RestrictionComponents;
import app.control.RestrictionService;
import app.control.UsageAccessHelper;

import app.core.BroadcastActions;
import app.core.LicenseStatus;

import dashboard.DashboardPolicy;
import dashboard.DashboardUrlCheckerImpl;

import app.dayLimit.DailyLimitPolicyProvider;
import app.dayLimit.DayLimitRestrictionManager;
import daylimit.ScreenTimeChildNotificationManager;
import screentime.ScreenTimeNotificator;
import app.widget.ScreenTimeWidgetUpdater;

import app.device.DataCollectionScheduleListener;
import device.DeviceManagerImpl;
import app.device.DeviceStateProvider;
import app.device.DeviceStatusProvider;
import app.device.SplashActivityEnabler;

import applock.AppLockManager;

import files.FileLoader;

import app.policy.PolicyConfiguration;

import fingerprint.FingerprintAuthenticator;
import fingerprint.FingerprintAuthenticatorFactory;

import app.firebase.FirebaseService;
import firebase.FirebaseSigninListener;

import app.geofence.GeofencePolicyLoader;

import singleapp.SingleAppPolicy;
import spam.SpamMessageMarker;

import device.admin.LicenseManager;
import device.admin.PreventRemovalAvailabilityProvider;

import lockdown.LockdownManager;

import app.core2.AppLogger;

import app.notifications.NotificationsSettingsTracker;

import traffic.NetworkTrafficMonitor;
import traffic.TaskContext;

import notifications.ActivityEventNames;
import notifications.NotificationService;

import notifications.NotificationsAllowanceCheckerImpl;

import blockoverlay.BlockOverlayManager;

import device.DeviceInfo;

import app.device.policy.AppSignatureProvider;
import app.device.policy.DailyLimitTracker;
import app.device.policy.DashboardUrlChecker;
import app.device.policy.DevicePolicyController;
import app.device.policy.DevicePolicyState;
import app.device.policy.EventLogger;
import app.device.policy.FamilyObjectLoader;
import app.device.policy.InstalledAppManager;
import app.device.policy.MultipleUsersPolicy;
import app.device.policy.FilePermissionSetter;
import app.device.policy.PasswordPolicyManager;
import app.device.policy.PolicyStateStore;
import app.settings.SerializableStore;
import app.device.policy.DictionaryManager;
import app.device.policy.TelephonyInfo;
import app.device.policy.TodaysAppUsageManager;

import app.policy.processor.PolicyProcessor;

import quarantine.QuarantineManager;

import app.remote.RecommendedSiteSource;
import app.remote.ServerUrls;

import resources.ResourceManager;
import text.TextManager;

import sms.policy.RuleMatcher;

import app.schedule.ScheduleManager;

import app.settings.EditableSettingsStorage;
import app.settings.SettingsStorage;
import app.util.SwitchProtectionScheduler;
import app.settings.WhitelabelManager;

import app.sms.SmsCapture;

import storage.SmsStoreRegistry;

import app.background.tracking.PositionPolicyReader;

import usage.TodaysUsageTracker;

import app.policy.vanilla.LockdownIconLoader;
import app.policy.vanilla.LockdownPolicyMenuProvider;

import app.util.AppVersionInfo;

import app.policy.web.LockdownPageProvider;

import app.wifi.WifiSignalStrengthProvider;

import com.google.firebase.database.FirebaseDatabase;
import com.jalvivex.core.android.IntStore;
import com.jalvivex.core.android.ScheduledLockListener;
import com.jalvivex.core.android.notification.NotificationsAllowanceChecker;
import com.jalvivex.core.appmgmt.AppManagementListener;
import com.jalvivex.core.appmgmt.CurrentActivityNameKeeper;
import com.jalvivex.core.appmgmt.RecentAppsAccessStateProvider;
import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.hardware.wifi.WiFiManager;
import com.jalvivex.core.modules.CoreModule;
import com.jalvivex.core.ui.SafeBrowserUiHelper;
import com.jalvivex.joint.PlatformDependentModule;
import com.jalvivex.mobivement.android.AutoTimeSetting;
import com.jalvivex.mobivement.android.AutoTimeZoneSetting;
import com.jalvivex.mobivement.policyprocessor.CompositePolicyProcessor;
import com.jalvivex.mobivement.referral.ReferralManager;
import com.jalvivex.mobivement.sms.SmsBlocker;
import com.jalvivex.mobivement.sms.SmsCaptureManager;

import dagger.Module;
import dagger.Provides;

import java.time.Clock;
import java.util.concurrent.ExecutorService;

import javax.inject.Named;
import javax.inject.Singleton;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

@Module(includes = { CoreModule.class, MainModule.class, PlatformDependentModule.class })
public class ApplicationModule {
	
	// The constructor that supplies a real Context. That context is the module's only state and is
	// handed to most of the objects built below.
	public ApplicationModule(Context context) {
		this.context = context;
	}
	// Final, so it is fixed at construction and shared by every provider that passes a Context on.
	private final Context context;

	// Package-private constructor that stores null as the context, so every provider below that
	// passes context along passes null.
	ApplicationModule() {
		context = null;
	}

	// Wraps the recommended-site source in a PolicyConfiguration.
	// ApplicationModule_ProvideRecommendedSitesFilterFactory reaches this method through its
	// static helper.
	@Provides
	@Singleton
	PolicyConfiguration provideRecommendedSitesFilter(RecommendedSiteSource recommendedSites) {
		return new PolicyConfiguration(recommendedSites);
	}
	
	// Builds the one LockdownIconLoader. The same instance is injected into DashboardPolicy and
	// LockdownPolicyMenuProvider, so both read the same loader.
	@Provides
	@Singleton
	LockdownIconLoader provideInstalledApplicationsTracker(
			PackageManager packageManager, 
			AppLogger logger, 
			TelephonyInfo telephonyInfo, 
			InstalledAppManager installedAppManager,
			ResourceManager resourceManager, 
			ContactsManager contactsManager,
			RecommendedSiteSource recommendedSites) 
	{
		return new LockdownIconLoader(context, packageManager, logger, telephonyInfo, installedAppManager, resourceManager, contactsManager, recommendedSites);
	}

	// Builds QuarantineAppsListener from the registry's quarantine store, not the whole registry.
	// It then subscribes the listener to BroadcastActions.appTrulyInstalledAction, so it hears
	// nothing until this binding is first requested.
	@Provides
	@Singleton
	QuarantineAppsListener provideNotificationTokenHandler(
			NotificationService notificationService,
			QuarantineManager quarantineManager,
			SettingsStorage applicationSettings,
			FirebaseService firebaseService,
			SmsStoreRegistry storage,
			WhitelabelManager whitelabelManager,
			AppLogger logger) {
		QuarantineAppsListener handler = new QuarantineAppsListener(
				quarantineManager, 
				applicationSettings, 
				firebaseService, 
				storage.getQuarantineStorage(),
				context,
				whitelabelManager,
				logger);
		// Registration happens inside the provider, so calling this method a second time outside
		// the singleton scope would subscribe a second handler.
		notificationService.register(BroadcastActions.appTrulyInstalledAction, handler);
		return handler;
	}
	
	// Receives the registry's body-limits store. The AppEnableDisableManager it uses is the same
	// singleton that CompositePolicyProcessor receives.
	@Provides
	@Singleton
	ProhibitedAppsListener provideProhibitedAppsListener(
			AppLogger logger,
			EditableSettingsStorage applicationSettings,
			SmsStoreRegistry storage,
			InstalledAppManager installedAppManager,
			AppEnableDisableManager appEnableDisableManager,
			NotificationService notificationService) {
		// Prohibited apps are checked again when the policies or the mode change and when an app
		// is installed.
		ProhibitedAppsListener listener = new ProhibitedAppsListener(logger, applicationSettings, storage.getBodyLimits(), installedAppManager, appEnableDisableManager);
		// The device-state and mode-change actions come from app.settings.BroadcastActions, while
		// the install action comes from app.core.BroadcastActions; these are two separate sets of
		// constants.
		notificationService.register(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, listener);
		notificationService.register(app.settings.BroadcastActions.APPLICATION_MODE_CHANGED, listener);
		notificationService.register(BroadcastActions.appInstalledAction, listener);
		return listener;
	}

	// The listener itself needs only settings and the switch scheduler. The notification service
	// is used just for the boot registration below.
	@Provides
	@Singleton
	ScheduledLockListener provideScheduledLockListener(
			SettingsStorage settings,
			SwitchProtectionScheduler switchProtectionScheduler,
			NotificationService notificationService) {
		// A pending protection switch is scheduled again after a reboot.
		ScheduledLockListener listener = new ScheduledLockListener(settings, switchProtectionScheduler);
		notificationService.register(BroadcastActions.bootCompletedAction, listener);
		return listener;
	}

	// AccessibilityChangeListener keeps the notification service as a constructor argument and is
	// also registered with it, but only for accessibility state changes.
	@Provides
	@Singleton
	AccessibilityChangeListener provideAccessibilityChangeListener(
			AppLogger logger,
			EventLogger eventLogger,
			SettingsStorage settingsStorage,
			AccessibilityMonitor accessibilityMonitor,
			NotificationService notificationService) {
		AccessibilityChangeListener listener = new AccessibilityChangeListener(context, logger, eventLogger, settingsStorage, accessibilityMonitor, notificationService);
		notificationService.register(BroadcastActions.accStateChanged, listener);
		return listener;
	}

	// Subscribed to installs and uninstalls. AppStateListener further down is registered for the
	// same two actions, so both listeners are on each of these broadcasts.
	@Provides
	@Singleton
	ApplicationStateListener provideApplicationStateListener(
			AppLogger logger,
			EditableSettingsStorage applicationSettings,
			EventLogger eventLogger,
			NotificationService notificationService) {
		ApplicationStateListener listener = new ApplicationStateListener(context, logger, applicationSettings, eventLogger);
		notificationService.register(BroadcastActions.appInstalledAction, listener);
		notificationService.register(BroadcastActions.appUninstalledAction, listener);
		return listener;
	}

	// Unlike the listeners around it, NotificationsSettingsTracker is not registered here. It gets
	// the notification service, IntStore and Handler through its constructor instead.
	@Provides
	@Singleton
	NotificationsSettingsTracker provideAppLaunchMonitor(
			AppLogger logger, 
			IntStore intStore,
			Handler handler,
			EventLogger eventLogger,
			NotificationService notificationService
			) {
		return new NotificationsSettingsTracker(context, logger, intStore, handler, eventLogger, notificationService);
	}
	
	// Binds app.sms.SmsCapture. DeviceStatusProvider asks for app.capture.SmsCapture, a different
	// type and therefore a separate binding.
	@Provides
	@Singleton
	SmsCapture provideDeviceCommandHandler(
			EditableSettingsStorage applicationSettings, 
			AppLogger logger, 
			ContactsManager contactsManager,
			InstallInfo installInfo,
			TelephonyInfo telephonyInfo, 
			DeviceInfo deviceInfo) {
		return new SmsCapture(context, applicationSettings, logger, contactsManager, installInfo, telephonyInfo, deviceInfo);
	}
	
	// The enable/disable manager gets only the registry's data helper rather than the whole
	// registry.
	@Provides
	@Singleton
	AppEnableDisableManager provideAppEnableDisableManager(
			InstalledAppManager installedAppManager, 
			SmsStoreRegistry storage, 
			AppLogger logger
			) {
		return new AppEnableDisableManager(installedAppManager, storage.getDataHelper(), logger);
	}

	// RestrictionService is bound to AccessibilityAppControlManager, while AppControlManager has
	// its own provider below. The two are separate singletons built from mostly the same
	// dependencies. The processing thread here is the @Named("singleThreadExecutor")
	// ExecutorService, a different Dagger key from the unqualified ExecutorService that
	// DeviceManager and PolicyProcessor receive.
	@Provides
	@Singleton
	RestrictionService provideApplicationControlManager(
			@Named("platform") int platform, 
			AppLogger logger, 
			Handler handler,
			DevicePolicyController devicePolicyController,
			@Named("singleThreadExecutor") ExecutorService processingThread,
			SmsStoreRegistry storage,
			EditableSettingsStorage applicationSettings, 
			PackageManager packageManager,
			UsageAccessHelper deviceParams,
			DayLimitRestrictionManager dayLimitRestrictionManager,
			TimeTablePolicyProvider timeTablePolicyProvider,
			DailyLimitPolicyProvider dailyLimitPolicyProvider,
			EventLogger eventLogger,
			AppStateListener appStateListener,
			DashboardPolicy dashboardPolicy,
			WhitelabelManager whitelabelManager,
			BlockedAppsSource supportedBrowserProvider,
			InstalledAppManager installedAppManager,
			NotificationService notificationService,
			AccessibilityMonitor accessibilityMonitor,
			ScheduleManager appScheduleManager,
			ScreenTimeChildNotificationManager screenTimeChildNotificationManager,
			CurrentActivityNameKeeper currentActivityNameKeeper,
			DailyLimitTracker dailyLimitTracker,
            BlockOverlayManager blockOverlayManager,
			RecentAppsAccessStateProvider recentAppsAccessStateProvider
	) 
	{
		// Arguments follow the constructor's order, not this parameter list. The registry supplies
		// both the app usage store and the quarantine store.
		return new AccessibilityAppControlManager(context, logger, devicePolicyController, processingThread, storage.getPolicyStorage(), applicationSettings, handler, packageManager, deviceParams, dayLimitRestrictionManager, timeTablePolicyProvider, dailyLimitPolicyProvider, dashboardPolicy, whitelabelManager, supportedBrowserProvider, installedAppManager, notificationService, accessibilityMonitor, appScheduleManager, storage.getIssues(), screenTimeChildNotificationManager, currentActivityNameKeeper, dailyLimitTracker, blockOverlayManager, recentAppsAccessStateProvider);
	}

	// Hands the notification, activity and package system services to RestrictionComponents,
	// together with file loading and permission setting. Nothing is registered.
	@Provides
	@Singleton
	RestrictionComponents provideApplicationInstaller(
			AppLogger logger,
			NotificationManager notificationManager,
			TextManager textManager, 
			FileLoader fileLoader, 
			InstalledAppManager installedAppManager,
			ActivityManager activityManager,
			PackageManager packageManager,
			FilePermissionSetter packageManagerHelper
			) {
		return new RestrictionComponents(context, logger, notificationManager, textManager, fileLoader, installedAppManager, activityManager, packageManager, packageManagerHelper);
	}
	
	// The listener is subscribed to six actions: event reports, schedule updates, device-state
	// updates, mode changes, screen on and screen off.
	@Provides
	@Singleton
	AppManagementListener provideApplicationManagementListener(
			RestrictionService restrictionService, 
			SingleAppPolicy singleAppPolicy, 
			SettingsStorage settingsStorage, 
			AppLogger logger,
			LicenseStatus licenseStatus,
			DevicePolicyController devicePolicyController,
			NotificationService notificationService
			) 
	{
		// The RestrictionService passed in is the AccessibilityAppControlManager singleton built
		// above, not AppControlManager.
		AppManagementListener listener = new AppManagementListener(restrictionService, settingsStorage, logger, licenseStatus, devicePolicyController);
		notificationService.register(NotificationActions.ACTION_REPORT_EVENTS, listener);
		notificationService.register(NotificationActions.ACTION_SCHEDULE_UPDATE, listener);
		notificationService.register(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, listener);
		notificationService.register(app.settings.BroadcastActions.APPLICATION_MODE_CHANGED, listener);
		notificationService.register(BroadcastActions.screenOnAction, listener);
		notificationService.register(BroadcastActions.screenOffAction, listener);
		return listener;
	}

	// Built from the injected ComponentName binding, branding and device info; this enforcer
	// registers for no actions.
	@Provides
	@Singleton
	BrowserRestrictedProfileEnforcer provideBrowserRestrictedProfileEnforcer(
			ComponentName componentName,
			WhitelabelManager whitelabelManager,
			DeviceInfo deviceInfo) {
		return new BrowserRestrictedProfileEnforcer(context, componentName, whitelabelManager, deviceInfo);
	}
	
	// DashboardPolicy reads settings and the shared LockdownIconLoader. It is in turn injected
	// into DashboardUrlChecker and into both app control managers.
	@Provides
	@Singleton
	DashboardPolicy provideDashboardPolicyProvider(
			AppLogger logger,
			SettingsStorage settingStorage,
			LockdownIconLoader lockdownIconLoader
			) {
		return new DashboardPolicy(context, logger, settingStorage, lockdownIconLoader);
	}
	
	// The checker implementation pairs the dashboard policy with the server URL set.
	@Provides
	@Singleton
	DashboardUrlChecker provideDashboardUrlChecker(
			DashboardPolicy dashboardPolicy, 
			ServerUrls serverUrls
			) {
		return new DashboardUrlCheckerImpl(dashboardPolicy, serverUrls);
	}
	
	// DataCollectionScheduleListener gets the notification service but is not registered with it
	// here. CompositePolicyProcessor receives this same instance.
	@Provides
	@Singleton
	DataCollectionScheduleListener provideDataCollectionScheduleListener(
			AppLogger logger, 
			NotificationService notificationService
			) {
		return new DataCollectionScheduleListener(logger, notificationService);
	}
	
	// The transport and device sink are read from ComponentRegistry once, when the singleton is
	// built. The full storage registry and the unqualified ExecutorService are passed as well.
	@Provides
	@Singleton
	DeviceManager provideDeviceManager(
			ComponentRegistry componentRegistry,
			EditableSettingsStorage applicationSettings, 
			AppLockManager appLockManager, 
			NotificationService notificationService,
			ScheduleManager scheduleManager,
			DevicePolicyController devicePolicyController,
			AppLogger logger,
			SplashActivityEnabler splashActivityEnabler,
			InstalledAppManager installedAppManager,
			DeviceStatusProvider deviceStatusProvider,
			DeviceInfo deviceInfo,
			WiFiManager wifiService,
			TelephonyInfo telephonyInfoManager,
			ExecutorService networkService,
			SmsStoreRegistry storage,
			WhitelabelManager whitelabelManager,
			GeofencePolicyLoader geofencePolicyLoader,
			PositionPolicyReader positionPolicyReader) {
		return new DeviceManagerImpl(
				context, 
				componentRegistry.getTransport(), 
				componentRegistry.getDeviceSink(), 
				logger, 
				applicationSettings, 
				appLockManager, 
				notificationService, 
				scheduleManager, 
				devicePolicyController, 
				splashActivityEnabler, 
				installedAppManager,
				deviceStatusProvider, 
				deviceInfo,
				wifiService,
				telephonyInfoManager,
				networkService,
				storage,
				whitelabelManager,
				geofencePolicyLoader,
				positionPolicyReader);
	}
	
	// Combines the policy controller, the policy processor, licensing, battery charging and the
	// two automatic-time trackers from provideTimeSettingsTracker and
	// provideTimeZoneSettingsTracker.
	@Provides
	@Singleton
	DeviceStateProvider provideDeviceStateProvider(
			EditableSettingsStorage applicationSettings,
			DevicePolicyController devicePolicyController,
			AppLogger logger,
			PolicyProcessor policyProcessor,
			LicenseManager licenceManager,
			BatteryChargingListener batteryChargingListener,
			com.jalvivex.mobivement.android.AutoTimeSetting timeSettingsTracker,
			com.jalvivex.mobivement.android.AutoTimeZoneSetting autoTimeZoneSetting,
			AccessibilityMonitor accessibilityMonitor
			) {
		return new DeviceStateProvider(applicationSettings, devicePolicyController, logger, policyProcessor, licenceManager, batteryChargingListener, timeSettingsTracker, autoTimeZoneSetting, accessibilityMonitor);
	}
	
	// DeviceStatusProvider takes five stores out of the registry one by one: record, policy, data
	// helper, preference and usage. It also receives two StorageStats, told apart only by their
	// @Named external and internal qualifiers.
	@Provides
	@Singleton
	DeviceStatusProvider provideDeviceStatusProvider(
			EditableSettingsStorage applicationSettings, 
			DevicePolicyController devicePolicyController, 
			AppVersionInfo appVersionInfo,
			app.capture.SmsCapture smsCapture,
			DeviceStateProvider deviceStateProvider,
			SmsStoreRegistry storage,
			CallCapture callCapture,
			WifiSignalStrengthProvider wifiInfo,
			WiFiManager timeSettingsProvider,
			TelephonyInfo telephonyInfo,
			@Named("external") StorageStats externalStorageStats,
			@Named("internal") StorageStats internalStorageStats,
			DeviceInfo deviceInfo,
			InstallInfo installInfo,
			AppLogger logger
			) {
		return new DeviceStatusProvider(context, 
				applicationSettings, 
				devicePolicyController, 
				appVersionInfo, 
				smsCapture, 
				deviceStateProvider,
				storage.getRecordStorage(),
				storage.getPolicyStorage(),
				storage.getDataHelper(),
				storage.getPreferenceStorage(),
				callCapture,
				wifiInfo,
				timeSettingsProvider,
				telephonyInfo,
				externalStorageStats,
				internalStorageStats,
				deviceInfo,
				installInfo,
				storage.getUsageStorage(),
				logger);
	}
	
	// Creation is left to FingerprintAuthenticatorFactory, given the module's context.
	@Provides
	@Singleton
	FingerprintAuthenticator provideFingerprintAuthenticator() {
		return FingerprintAuthenticatorFactory.create(context);
	}
	
	// Exposes the Firebase default database instance as a singleton binding.
	@Provides
	@Singleton
	FirebaseDatabase provideFirebaseDatabase(){
		return FirebaseDatabase.getInstance();
	}

	// The Firebase SDK accepts setPersistenceEnabled only before the database instance is used in
	// any other way. This provider therefore has to run before other code touches the database.
	@Provides
	@Singleton
	FirebaseService provideFirebaseService(SettingsStorage settingsStorage, ComponentRegistry componentRegistry, FirebaseDatabase firebaseDatabase, AppLogger logger, InstalledAppManager installedAppManager) {
		FirebaseService service = new FirebaseService(settingsStorage, componentRegistry, logger, installedAppManager);
		firebaseDatabase.setPersistenceEnabled(true);
		return service;
	}
	
	// The sign-in listener is subscribed to activity start, authentication completion and schedule
	// updates; the notification service is not passed to its constructor.
	@Provides
	@Singleton
	FirebaseSigninListener provideFirebaseSigninListener(
			FirebaseService firebaseService, 
			AppLogger logger,
			NotificationService notificationService,
			SettingsStorage settingsStorage
			) 
	{
		FirebaseSigninListener listener = new FirebaseSigninListener(firebaseService, logger, settingsStorage);
		notificationService.register(ActivityEventNames.ON_START, listener);
		notificationService.register(NotificationActions.ACTION_AUTHENTICATION_COMPLETED, listener);
		notificationService.register(NotificationActions.ACTION_SCHEDULE_UPDATE, listener);
		return listener;
	}
	
	// Takes the same core dependencies as the restriction provider above, but no accessibility
	// monitor or recent-apps provider, and passes them in its own order. It reuses the registry's
	// policy storage and issues store.
	@Provides
	@Singleton
	AppControlManager provideMainApplicationControlManager(
			AppLogger logger, 
			Handler handler,
			DevicePolicyController devicePolicyController,
			@Named("singleThreadExecutor") ExecutorService processingThread,
			SmsStoreRegistry storage,
			EditableSettingsStorage applicationSettings, 
			PackageManager packageManager,
			UsageAccessHelper deviceParams,
			DayLimitRestrictionManager dayLimitRestrictionManager,
			TimeTablePolicyProvider timeTablePolicyProvider,
			DailyLimitPolicyProvider dailyLimitPolicyProvider,
			DashboardPolicy dashboardPolicy,
			WhitelabelManager whitelabelManager,
			BlockedAppsSource supportedBrowserProvider,
			InstalledAppManager installedAppManager,
			NotificationService notificationService,
			ScheduleManager appScheduleManager,
			ScreenTimeChildNotificationManager screenTimeChildNotificationManager,
			CurrentActivityNameKeeper currentActivityNameKeeper,
			DailyLimitTracker dailyLimitTracker,
			BlockOverlayManager blockOverlayManager)
	{
		return new AppControlManager(context, logger, devicePolicyController, processingThread, applicationSettings, handler, packageManager, deviceParams, whitelabelManager, supportedBrowserProvider, installedAppManager, dashboardPolicy, dayLimitRestrictionManager, storage.getPolicyStorage(), timeTablePolicyProvider, dailyLimitPolicyProvider, screenTimeChildNotificationManager, notificationService, appScheduleManager, storage.getIssues(), currentActivityNameKeeper, dailyLimitTracker, blockOverlayManager);
	}
	
	// Judges notification allowance from the restriction service and an injected Clock, so the
	// time it compares against comes from the Clock binding.
	@Provides
	@Singleton
	NotificationsAllowanceChecker provideNotificationsAllowanceChecker(RestrictionService restrictionService, Clock clock) {
		return new NotificationsAllowanceCheckerImpl(restrictionService, clock);
	}
	
	@Provides
	@Singleton
	SerializableStore providePolicyManager(SmsStoreRegistry storage, AppLogger logger) {
		// PolicyStateStore is exposed as SerializableStore and receives the whole registry, not a
		// single store.
		return new PolicyStateStore(storage, logger);
	}
		
	// RecentAppsPolicyChecker, built from settings alone, is the RecentAppsAccessStateProvider
	// that both the accessibility manager and the policy processor receive.
	@Provides
	@Singleton
	RecentAppsAccessStateProvider provideRecentAppsManager(
			EditableSettingsStorage applicationSettings
			) 
	{
		return new RecentAppsPolicyChecker(applicationSettings);
	}

	// CompositePolicyProcessor takes 34 arguments in this parameter order, with the context
	// inserted after the logger. They include the whole storage registry and the SerializableStore
	// from providePolicyManager. Its ExecutorService is unqualified, so it is not the
	// single-thread executor given to the app control managers.
	@Provides
	@Singleton
	PolicyProcessor provideSafePolicyProcessor(
			SmsStoreRegistry storage,
			AppLogger logger,
			EditableSettingsStorage applicationSettings,
			ExecutorService processingThread,
			InstalledAppManager applicationManager,
			PackageManager packageManager,
			DevicePolicyState devicePolicyState,
			SerializableStore policyManager,
			PasswordPolicyManager advancedPasswordPolicyHandler,
			LockdownPageProvider dashboardLockdownPageProvider,
			LockdownPolicyMenuProvider vanillaLockdownPolicyProvider,
			SpamMessageMarker spamMessageMarker,
			LockdownManager lockdownManage,
			NotificationService notificationService,
			WiFiManager wifiManager1,
			TextManager textManager,
			ScheduleManager scheduleManager,
			TaskContext TaskContext,
			NetworkTrafficMonitor networkTrafficMonitor,
			DataCollectionScheduleListener dataCollectionScheduleListener,
			InstallInfo installInfo,
			FilePermissionSetter packageManagerHelper,
			DevicePolicyController devicePolicyController,
			CallCapture callPolicyManager,
			SmsCapture smsPolicyManager,
			ContactsManager contactsManager,
			FamilyObjectLoader familyObjectLoader,
			MultipleUsersPolicy managedDeviceInfo,
			AppEnableDisableManager appEnableDisableManager,
			AgentUpgrader agentUpgrader,
			RecentAppsAccessStateProvider recentAppsAccessStateProvider,
			TimeTablePolicyProvider timeTablePolicyProvider,
			PreventRemovalAvailabilityProvider preventRemovalAvailabilityProvider
			) 
	{
		return new CompositePolicyProcessor(
				storage, 
				logger, 
				context,
				applicationSettings,
				processingThread,
				applicationManager,
				packageManager,
				devicePolicyState,
				policyManager,
				advancedPasswordPolicyHandler,
				dashboardLockdownPageProvider,
				vanillaLockdownPolicyProvider,
				spamMessageMarker,
				lockdownManage,
				notificationService,
				wifiManager1,
				textManager, 
				scheduleManager, 
				TaskContext,
				networkTrafficMonitor,
				dataCollectionScheduleListener,
				installInfo,
				packageManagerHelper,
				devicePolicyController,
				callPolicyManager,
				smsPolicyManager,
				contactsManager,
				familyObjectLoader,
				managedDeviceInfo,
				appEnableDisableManager,
				agentUpgrader,
				recentAppsAccessStateProvider,
				timeTablePolicyProvider,
				preventRemovalAvailabilityProvider
		);
	}
	
	// The child notification manager also receives the notification service in its constructor. It
	// is subscribed to time extensions, foreground-app changes and device-state updates.
	@Provides
	@Singleton
	ScreenTimeChildNotificationManager provideScreenTimeChildNotificationManager(
			ScheduleManager scheduleManager, 
			NotificationService notificationService, 
			DayLimitRestrictionManager dayLimitRestrictionManager, 
			TimeTablePolicyProvider timeTablePolicyProvider) {
		ScreenTimeChildNotificationManager listener = new ScreenTimeChildNotificationManager(
				scheduleManager, 
				notificationService, 
				dayLimitRestrictionManager, 
				timeTablePolicyProvider);
		// DEVICE_TIME_EXTENDED is registered for ScreenTimeNotificator as well, so both are on
		// that action.
		notificationService.register(app.settings.BroadcastActions.DEVICE_TIME_EXTENDED, listener);
		notificationService.register(BroadcastActions.foregroundAppChanged, listener);
		notificationService.register(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, listener);
		return listener;
	}
	
	@Provides
	@Singleton
	ScreenTimeNotificator provideScreenTimeNotificator(
			DayLimitRestrictionManager dayLimitRestrictionManager,
			TimeTablePolicyProvider timeTablePolicyProvider,
			DailyLimitTracker dailyLimitTracker,
			InstalledAppManager installedAppManager,
			EditableSettingsStorage settingsStorage,
			Handler handler,
			AppLogger logger,
			NotificationService notificationService) {
		// Warns before the screen time or an app's own time runs out; a longer allowance clears a
		// warning that no longer holds.
		ScreenTimeNotificator notificator = new ScreenTimeNotificator(context, dayLimitRestrictionManager, timeTablePolicyProvider, dailyLimitTracker, installedAppManager, settingsStorage, handler, logger);
		notificationService.register(BroadcastActions.screenTimeExpiresSoon, notificator);
		notificationService.register(BroadcastActions.foregroundAppScheduleExpiresSoon, notificator);
		notificationService.register(app.settings.BroadcastActions.DEVICE_TIME_EXTENDED, notificator);
		return notificator;
	}
	
	@Provides
	@Singleton
	ScreenTimeWidgetUpdater provideScreenTimeWidgetUpdater(
			AppWidgetManager appWidgetManager,
			DayLimitRestrictionManager dayLimitRestrictionManager,
			TimeTablePolicyProvider timeTablePolicyProvider,
			EditableSettingsStorage settingsStorage,
			AppLogger logger,
			NotificationService notificationService) {
		// The widgets are redrawn whenever the screen time or the device's state changes, and
		// when a widget asks for it.
		ScreenTimeWidgetUpdater updater = new ScreenTimeWidgetUpdater(context, appWidgetManager, dayLimitRestrictionManager, timeTablePolicyProvider, settingsStorage, logger);
		notificationService.register(BroadcastActions.screenTimeUpdated, updater);
		notificationService.register(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, updater);
		notificationService.register(NotificationActions.ACTION_SCHEDULE_UPDATE, updater);
		return updater;
	}
	
	// Binds AppStateListener, built from branding, settings and installed apps. The same instance
	// is injected into the restriction provider and into SafeBrowserUiHelper.
	@Provides
	@Singleton
	AppStateListener provideSecureBrowserManager(
			WhitelabelManager whitelabelManager,
			SettingsStorage settingsStorage,
			InstalledAppManager installedAppManager,
			NotificationService notificationService
			) {
		AppStateListener listener = new AppStateListener(whitelabelManager, settingsStorage, installedAppManager);
		notificationService.register(BroadcastActions.appInstalledAction, listener);
		notificationService.register(BroadcastActions.appUninstalledAction, listener);
		return listener;
	}

	// SmsCaptureManager gets a new Handler on the context's main looper rather than the injected
	// Handler binding, so its handler always posts to the main thread. It also gets the whole
	// storage registry.
	@Provides
	@Singleton
	SmsCaptureManager provideSmsPolicyManager(
			AppLogger logger,
			SmsStoreRegistry storage,
			SmsCapture smsCapture,
			ContactsManager contactsManager,
			SmsBlocker smsBlocker,
			DictionaryManager dictionaryManager,
			SmsWritePermissions smsWritePermissions,
			RuleMatcher ruleMatcher,
			InstalledAppManager installedAppManager,
			NotificationService notificationService,
			SettingsStorage settingsStorage
			) {
		return new SmsCaptureManager(context, logger, storage, smsCapture, new Handler(context.getMainLooper()), contactsManager, smsBlocker, dictionaryManager, smsWritePermissions, ruleMatcher, installedAppManager, notificationService, settingsStorage);
	}

	// HomeAppPackageProvider, built from branding alone, is the BlockedAppsSource that both app
	// control managers receive.
	@Provides
	@Singleton
	public BlockedAppsSource provideSupportedBrowserProvider(
			WhitelabelManager whitelabelManager) {
		return new HomeAppPackageProvider(whitelabelManager);
	}

	// The fully qualified return type is the same imported AutoTimeSetting; DeviceStateProvider is
	// its consumer in this module, and the time-zone provider below follows the same pattern.
	@Provides
	@Singleton
	com.jalvivex.mobivement.android.AutoTimeSetting provideTimeSettingsTracker(
			AppLogger logger, 
			IntStore intStore, 
			Handler handler, 
			EventLogger eventLogger,
			NotificationService notificationService) 
	{
		return new AutoTimeSetting(context, logger, intStore, handler, eventLogger, notificationService);
	}
	
	@Provides
	@Singleton
	com.jalvivex.mobivement.android.AutoTimeZoneSetting provideTimeZoneSettingsTracker(
			AppLogger logger, 
			IntStore intStore, 
			Handler handler, 
			EventLogger eventLogger,
			NotificationService notificationService) 
	{
		return new AutoTimeZoneSetting(context, logger, intStore, handler, eventLogger, notificationService);
	}
	
	// DailyLimitTracker is implemented by TodaysUsageTracker, registered for device-state updates
	// and event reports. The same instance goes to both app control managers and to
	// ScreenTimeNotificator.
	@Provides
	@Singleton
	DailyLimitTracker provideTodaysPerApplicationUsageController(
			TodaysAppUsageManager todaysAppUsageManager,
			NotificationService notificationService,
			SettingsStorage settingsStorage
			) {
		TodaysUsageTracker tracker = new TodaysUsageTracker(todaysAppUsageManager, settingsStorage);
		notificationService.register(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, tracker);
		notificationService.register(NotificationActions.ACTION_REPORT_EVENTS, tracker);
		return tracker;
	}
	
	// SafeBrowserUiHelper's constructor takes these dependencies in a different order from this
	// parameter list.
	@Provides
	@Singleton
	SafeBrowserUiHelper provideUiHelper(
			AppLogger logger, 
			SettingsStorage settingsStorage,
			AppStateListener stateListener,
			WhitelabelManager whitelabelManager,
			RestrictionService restrictionService
			) {
		return new SafeBrowserUiHelper(stateListener, whitelabelManager, settingsStorage, restrictionService, logger);
	}
	
	// Shares the LockdownIconLoader singleton with DashboardPolicy. The resulting menu provider is
	// one of the lockdown providers passed to CompositePolicyProcessor.
	@Provides
	@Singleton
	LockdownPolicyMenuProvider provideVanillaLockdownPolicyProvider(
			FileLoader fileLoader, 
			AppLogger logger, 
			SettingsStorage settingsStorage,
			LockdownIconLoader iconLoader
			) 
	{
		return new LockdownPolicyMenuProvider(context, logger, settingsStorage, iconLoader, fileLoader);
	}
	
	// ReferralManager takes no dependencies; the singleton scope alone keeps it to one instance
	// per component.
	@Provides
	@Singleton
	ReferralManager provideReferralManager() {
		return new ReferralManager();
	}
	
	// AgentUpgrader's constructor takes the logger first and the context second, followed by the
	// permission setter, installed apps, file loader, signature provider and install info.
	@Provides
	@Singleton
	AgentUpgrader provideLocationTracker(
			AppLogger logger, 
			FileLoader fileLoader, 
			AppSignatureProvider appSignatureProvider, 
			FilePermissionSetter packageManagerHelper, 
			InstalledAppManager installedAppManager,
			InstallInfo installInfo
			) {
		return new AgentUpgrader(logger, context, packageManagerHelper, installedAppManager, fileLoader, appSignatureProvider, installInfo);
	}
}
