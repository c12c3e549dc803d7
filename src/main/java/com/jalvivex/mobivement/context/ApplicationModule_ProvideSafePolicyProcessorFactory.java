package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import android.content.pm.PackageManager;
import app.agent.AgentUpgrader;
import app.agent.InstallInfo;
import app.capture.CallCapture;
import app.contacts.ContactsManager;
import app.control.AppEnableDisableManager;
import app.core2.AppLogger;
import app.device.DataCollectionScheduleListener;
import app.device.policy.DevicePolicyController;
import app.device.policy.DevicePolicyState;
import app.device.policy.FamilyObjectLoader;
import app.device.policy.FilePermissionSetter;
import app.device.policy.InstalledAppManager;
import app.device.policy.MultipleUsersPolicy;
import app.device.policy.PasswordPolicyManager;
import app.policy.processor.PolicyProcessor;
import app.policy.vanilla.LockdownPolicyMenuProvider;
import app.policy.web.LockdownPageProvider;
import app.schedule.ScheduleManager;
import app.settings.EditableSettingsStorage;
import app.settings.SerializableStore;
import app.sms.SmsCapture;
import com.jalvivex.core.appmgmt.RecentAppsAccessStateProvider;
import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.hardware.wifi.WiFiManager;
import device.admin.PreventRemovalAvailabilityProvider;
import java.util.concurrent.ExecutorService;
import lockdown.LockdownManager;
import notifications.NotificationService;
import spam.SpamMessageMarker;
import storage.SmsStoreRegistry;
import text.TextManager;
import traffic.NetworkTrafficMonitor;
import traffic.TaskContext;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideSafePolicyProcessorFactory implements Factory<PolicyProcessor> {
  private final ApplicationModule module;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<EditableSettingsStorage> applicationSettingsProvider;

  private final Provider<ExecutorService> processingThreadProvider;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<DevicePolicyState> devicePolicyStateProvider;

  private final Provider<SerializableStore> policyManagerProvider;

  private final Provider<PasswordPolicyManager> advancedPasswordPolicyHandlerProvider;

  private final Provider<LockdownPageProvider> dashboardLockdownPageProviderProvider;

  private final Provider<LockdownPolicyMenuProvider> vanillaLockdownPolicyProviderProvider;

  private final Provider<SpamMessageMarker> spamMessageMarkerProvider;

  private final Provider<LockdownManager> lockdownManageProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<WiFiManager> wifiManager1Provider;

  private final Provider<TextManager> textManagerProvider;

  private final Provider<ScheduleManager> scheduleManagerProvider;

  private final Provider<TaskContext> TaskContextProvider;

  private final Provider<NetworkTrafficMonitor> networkTrafficMonitorProvider;

  private final Provider<DataCollectionScheduleListener> dataCollectionScheduleListenerProvider;

  private final Provider<InstallInfo> installInfoProvider;

  private final Provider<FilePermissionSetter> packageManagerHelperProvider;

  private final Provider<DevicePolicyController> devicePolicyControllerProvider;

  private final Provider<CallCapture> callPolicyManagerProvider;

  private final Provider<SmsCapture> smsPolicyManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<FamilyObjectLoader> familyObjectLoaderProvider;

  private final Provider<MultipleUsersPolicy> managedDeviceInfoProvider;

  private final Provider<AppEnableDisableManager> appEnableDisableManagerProvider;

  private final Provider<AgentUpgrader> agentUpgraderProvider;

  private final Provider<RecentAppsAccessStateProvider> recentAppsAccessStateProviderProvider;

  private final Provider<TimeTablePolicyProvider> timeTablePolicyProviderProvider;

  private final Provider<PreventRemovalAvailabilityProvider> preventRemovalAvailabilityProviderProvider;

  public ApplicationModule_ProvideSafePolicyProcessorFactory(ApplicationModule module, Provider<SmsStoreRegistry> storageProvider, Provider<AppLogger> loggerProvider, Provider<EditableSettingsStorage> applicationSettingsProvider, Provider<ExecutorService> processingThreadProvider, Provider<InstalledAppManager> applicationManagerProvider, Provider<PackageManager> packageManagerProvider, Provider<DevicePolicyState> devicePolicyStateProvider, Provider<SerializableStore> policyManagerProvider, Provider<PasswordPolicyManager> advancedPasswordPolicyHandlerProvider, Provider<LockdownPageProvider> dashboardLockdownPageProviderProvider, Provider<LockdownPolicyMenuProvider> vanillaLockdownPolicyProviderProvider, Provider<SpamMessageMarker> spamMessageMarkerProvider, Provider<LockdownManager> lockdownManageProvider, Provider<NotificationService> notificationServiceProvider, Provider<WiFiManager> wifiManager1Provider, Provider<TextManager> textManagerProvider, Provider<ScheduleManager> scheduleManagerProvider, Provider<TaskContext> TaskContextProvider, Provider<NetworkTrafficMonitor> networkTrafficMonitorProvider, Provider<DataCollectionScheduleListener> dataCollectionScheduleListenerProvider, Provider<InstallInfo> installInfoProvider, Provider<FilePermissionSetter> packageManagerHelperProvider, Provider<DevicePolicyController> devicePolicyControllerProvider, Provider<CallCapture> callPolicyManagerProvider, Provider<SmsCapture> smsPolicyManagerProvider, Provider<ContactsManager> contactsManagerProvider, Provider<FamilyObjectLoader> familyObjectLoaderProvider, Provider<MultipleUsersPolicy> managedDeviceInfoProvider, Provider<AppEnableDisableManager> appEnableDisableManagerProvider, Provider<AgentUpgrader> agentUpgraderProvider, Provider<RecentAppsAccessStateProvider> recentAppsAccessStateProviderProvider, Provider<TimeTablePolicyProvider> timeTablePolicyProviderProvider, Provider<PreventRemovalAvailabilityProvider> preventRemovalAvailabilityProviderProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.processingThreadProvider = processingThreadProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.devicePolicyStateProvider = devicePolicyStateProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.advancedPasswordPolicyHandlerProvider = advancedPasswordPolicyHandlerProvider;
    this.dashboardLockdownPageProviderProvider = dashboardLockdownPageProviderProvider;
    this.vanillaLockdownPolicyProviderProvider = vanillaLockdownPolicyProviderProvider;
    this.spamMessageMarkerProvider = spamMessageMarkerProvider;
    this.lockdownManageProvider = lockdownManageProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.wifiManager1Provider = wifiManager1Provider;
    this.textManagerProvider = textManagerProvider;
    this.scheduleManagerProvider = scheduleManagerProvider;
    this.TaskContextProvider = TaskContextProvider;
    this.networkTrafficMonitorProvider = networkTrafficMonitorProvider;
    this.dataCollectionScheduleListenerProvider = dataCollectionScheduleListenerProvider;
    this.installInfoProvider = installInfoProvider;
    this.packageManagerHelperProvider = packageManagerHelperProvider;
    this.devicePolicyControllerProvider = devicePolicyControllerProvider;
    this.callPolicyManagerProvider = callPolicyManagerProvider;
    this.smsPolicyManagerProvider = smsPolicyManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.familyObjectLoaderProvider = familyObjectLoaderProvider;
    this.managedDeviceInfoProvider = managedDeviceInfoProvider;
    this.appEnableDisableManagerProvider = appEnableDisableManagerProvider;
    this.agentUpgraderProvider = agentUpgraderProvider;
    this.recentAppsAccessStateProviderProvider = recentAppsAccessStateProviderProvider;
    this.timeTablePolicyProviderProvider = timeTablePolicyProviderProvider;
    this.preventRemovalAvailabilityProviderProvider = preventRemovalAvailabilityProviderProvider;
  }

  @Override
  public PolicyProcessor get() {
    return provideSafePolicyProcessor(module, storageProvider.get(), loggerProvider.get(), applicationSettingsProvider.get(), processingThreadProvider.get(), applicationManagerProvider.get(), packageManagerProvider.get(), devicePolicyStateProvider.get(), policyManagerProvider.get(), advancedPasswordPolicyHandlerProvider.get(), dashboardLockdownPageProviderProvider.get(), vanillaLockdownPolicyProviderProvider.get(), spamMessageMarkerProvider.get(), lockdownManageProvider.get(), notificationServiceProvider.get(), wifiManager1Provider.get(), textManagerProvider.get(), scheduleManagerProvider.get(), TaskContextProvider.get(), networkTrafficMonitorProvider.get(), dataCollectionScheduleListenerProvider.get(), installInfoProvider.get(), packageManagerHelperProvider.get(), devicePolicyControllerProvider.get(), callPolicyManagerProvider.get(), smsPolicyManagerProvider.get(), contactsManagerProvider.get(), familyObjectLoaderProvider.get(), managedDeviceInfoProvider.get(), appEnableDisableManagerProvider.get(), agentUpgraderProvider.get(), recentAppsAccessStateProviderProvider.get(), timeTablePolicyProviderProvider.get(), preventRemovalAvailabilityProviderProvider.get());
  }

  public static ApplicationModule_ProvideSafePolicyProcessorFactory create(ApplicationModule module, Provider<SmsStoreRegistry> storageProvider, Provider<AppLogger> loggerProvider, Provider<EditableSettingsStorage> applicationSettingsProvider, Provider<ExecutorService> processingThreadProvider, Provider<InstalledAppManager> applicationManagerProvider, Provider<PackageManager> packageManagerProvider, Provider<DevicePolicyState> devicePolicyStateProvider, Provider<SerializableStore> policyManagerProvider, Provider<PasswordPolicyManager> advancedPasswordPolicyHandlerProvider, Provider<LockdownPageProvider> dashboardLockdownPageProviderProvider, Provider<LockdownPolicyMenuProvider> vanillaLockdownPolicyProviderProvider, Provider<SpamMessageMarker> spamMessageMarkerProvider, Provider<LockdownManager> lockdownManageProvider, Provider<NotificationService> notificationServiceProvider, Provider<WiFiManager> wifiManager1Provider, Provider<TextManager> textManagerProvider, Provider<ScheduleManager> scheduleManagerProvider, Provider<TaskContext> TaskContextProvider, Provider<NetworkTrafficMonitor> networkTrafficMonitorProvider, Provider<DataCollectionScheduleListener> dataCollectionScheduleListenerProvider, Provider<InstallInfo> installInfoProvider, Provider<FilePermissionSetter> packageManagerHelperProvider, Provider<DevicePolicyController> devicePolicyControllerProvider, Provider<CallCapture> callPolicyManagerProvider, Provider<SmsCapture> smsPolicyManagerProvider, Provider<ContactsManager> contactsManagerProvider, Provider<FamilyObjectLoader> familyObjectLoaderProvider, Provider<MultipleUsersPolicy> managedDeviceInfoProvider, Provider<AppEnableDisableManager> appEnableDisableManagerProvider, Provider<AgentUpgrader> agentUpgraderProvider, Provider<RecentAppsAccessStateProvider> recentAppsAccessStateProviderProvider, Provider<TimeTablePolicyProvider> timeTablePolicyProviderProvider, Provider<PreventRemovalAvailabilityProvider> preventRemovalAvailabilityProviderProvider) {
    return new ApplicationModule_ProvideSafePolicyProcessorFactory(module, storageProvider, loggerProvider, applicationSettingsProvider, processingThreadProvider, applicationManagerProvider, packageManagerProvider, devicePolicyStateProvider, policyManagerProvider, advancedPasswordPolicyHandlerProvider, dashboardLockdownPageProviderProvider, vanillaLockdownPolicyProviderProvider, spamMessageMarkerProvider, lockdownManageProvider, notificationServiceProvider, wifiManager1Provider, textManagerProvider, scheduleManagerProvider, TaskContextProvider, networkTrafficMonitorProvider, dataCollectionScheduleListenerProvider, installInfoProvider, packageManagerHelperProvider, devicePolicyControllerProvider, callPolicyManagerProvider, smsPolicyManagerProvider, contactsManagerProvider, familyObjectLoaderProvider, managedDeviceInfoProvider, appEnableDisableManagerProvider, agentUpgraderProvider, recentAppsAccessStateProviderProvider, timeTablePolicyProviderProvider, preventRemovalAvailabilityProviderProvider);
  }

  public static PolicyProcessor provideSafePolicyProcessor(ApplicationModule instance, SmsStoreRegistry storage, AppLogger logger, EditableSettingsStorage applicationSettings, ExecutorService processingThread, InstalledAppManager applicationManager, PackageManager packageManager, DevicePolicyState devicePolicyState, SerializableStore policyManager, PasswordPolicyManager advancedPasswordPolicyHandler, LockdownPageProvider dashboardLockdownPageProvider, LockdownPolicyMenuProvider vanillaLockdownPolicyProvider, SpamMessageMarker spamMessageMarker, LockdownManager lockdownManage, NotificationService notificationService, WiFiManager wifiManager1, TextManager textManager, ScheduleManager scheduleManager, TaskContext TaskContext, NetworkTrafficMonitor networkTrafficMonitor, DataCollectionScheduleListener dataCollectionScheduleListener, InstallInfo installInfo, FilePermissionSetter packageManagerHelper, DevicePolicyController devicePolicyController, CallCapture callPolicyManager, SmsCapture smsPolicyManager, ContactsManager contactsManager, FamilyObjectLoader familyObjectLoader, MultipleUsersPolicy managedDeviceInfo, AppEnableDisableManager appEnableDisableManager, AgentUpgrader agentUpgrader, RecentAppsAccessStateProvider recentAppsAccessStateProvider, TimeTablePolicyProvider timeTablePolicyProvider, PreventRemovalAvailabilityProvider preventRemovalAvailabilityProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSafePolicyProcessor(storage, logger, applicationSettings, processingThread, applicationManager, packageManager, devicePolicyState, policyManager, advancedPasswordPolicyHandler, dashboardLockdownPageProvider, vanillaLockdownPolicyProvider, spamMessageMarker, lockdownManage, notificationService, wifiManager1, textManager, scheduleManager, TaskContext, networkTrafficMonitor, dataCollectionScheduleListener, installInfo, packageManagerHelper, devicePolicyController, callPolicyManager, smsPolicyManager, contactsManager, familyObjectLoader, managedDeviceInfo, appEnableDisableManager, agentUpgrader, recentAppsAccessStateProvider, timeTablePolicyProvider, preventRemovalAvailabilityProvider));
  }
}
