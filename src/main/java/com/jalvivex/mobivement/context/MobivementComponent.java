/*
 * Declares the singleton-scoped Dagger component that wires the app's object graph from seven
 * modules and exposes members-injection methods for the application, services, receivers,
 * activities, fragments, views, adapters and view models. It extends CoreComponent, so any
 * provision or injection methods declared there belong to the same graph. Callers hold one
 * component and pass an already-constructed object to the matching inject overload, which fills
 * its injected fields and methods and returns that same instance.
 */
package com.jalvivex.mobivement.context;

import com.jalvivex.core.modules.CoreComponent;
import com.jalvivex.core.modules.CoreModule;
import com.jalvivex.joint.PlatformDependentModule;
import com.jalvivex.joint.ScreenMonitoringPlatformDependentModule;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.android.GuardService;
import com.jalvivex.mobivement.calls.CallsManagementService;
import com.jalvivex.mobivement.command.CommandPushReceiver;
import com.jalvivex.mobivement.command.ServerCommandWorker;
import com.jalvivex.mobivement.lockdown.BaseLockdownActivity;
import com.jalvivex.mobivement.policyprocessor.PolicyManagementService;
import com.jalvivex.mobivement.purchase.PurchaseActivity;
import com.jalvivex.mobivement.referral.InstallReferrerReceiver;
import com.jalvivex.mobivement.settings.VisitDashboardLinkActivity;
import com.jalvivex.mobivement.ui.AboutActivity;
import com.jalvivex.mobivement.ui.AskFeedbackActivity;
import com.jalvivex.mobivement.ui.ChildAdvancedSettingsActivity;
import com.jalvivex.mobivement.ui.DeviceActionsMenuHandler;
import com.jalvivex.mobivement.ui.DoNotDisturbPermissionActivity;
import com.jalvivex.mobivement.ui.MessageBoxActivity;
import com.jalvivex.mobivement.ui.PasscodeActivity;
import com.jalvivex.mobivement.ui.SettingsActivity;
import com.jalvivex.mobivement.ui.SplashActivity;
import com.jalvivex.mobivement.ui.SupportActivity;
import com.jalvivex.mobivement.ui.UsageAccessOrOverlayPermissionMissingActivity;
import com.jalvivex.mobivement.ui.childdevices.DeviceListFragment;
import com.jalvivex.mobivement.ui.childhome.AppAccessFragment;
import com.jalvivex.mobivement.ui.childhome.ChildHomeActivity;
import com.jalvivex.mobivement.ui.childhome.ChildSettingsFragment;
import com.jalvivex.mobivement.ui.childhome.ContactsAccessFragment;
import com.jalvivex.mobivement.ui.childhome.DashboardFragment;
import com.jalvivex.mobivement.ui.childhome.RemainingTimeActionView;
import com.jalvivex.mobivement.ui.childmanagement.AdvancedDeviceActivity;
import com.jalvivex.mobivement.ui.childmanagement.AppsManagementActivity;
import com.jalvivex.mobivement.ui.childmanagement.BedTimeScheduleFragment;
import com.jalvivex.mobivement.ui.childmanagement.ManageScreenTimeActivity;
import com.jalvivex.mobivement.ui.childmanagement.phoneoptions.PhoneOptionsActivity;
import com.jalvivex.mobivement.ui.childmanagement.textoptions.TextMessageActivity;
import com.jalvivex.mobivement.ui.createpasscode.CreatePasscodeActivity;
import com.jalvivex.mobivement.ui.createpasscode.CreatePasscodeHandler;
import com.jalvivex.mobivement.ui.map.CompositeMapActivity;
import com.jalvivex.mobivement.ui.map.MapMenuFragment;
import com.jalvivex.mobivement.ui.map.MapUiActivity;
import com.jalvivex.mobivement.ui.messages.ChatMessagesAdapter;
import com.jalvivex.mobivement.ui.messages.MessengerChatActivity;
import com.jalvivex.mobivement.ui.messages.MessengerChatFragment;
import com.jalvivex.mobivement.ui.messages.MessengerDeviceListFragment;
import com.jalvivex.mobivement.ui.reports.ui.AppUsageReportActivity;
import com.jalvivex.mobivement.ui.reports.ui.AppUsageReportViewModel;
import com.jalvivex.mobivement.ui.reports.ui.ReportActivity;
import com.jalvivex.mobivement.ui.reports.ui.ReportFragment;
import com.jalvivex.mobivement.ui.reports.ui.ReportsSelectTypeActivity;
import com.jalvivex.mobivement.ui.wizard.ChooseAppTypeFragment;
import com.jalvivex.mobivement.ui.wizard.PreventUninstallWizardFragment;
import com.jalvivex.mobivement.ui.wizard.RequiredPermissionsFragment;
import com.jalvivex.mobivement.ui.wizard.SafeOptionsFragment;
import com.jalvivex.mobivement.ui.wizard.WizardEnrollmentActivity;
import com.jalvivex.mobivement.ui.wizard.selectencouraged.SelectEncouragedAppsActivity;
import com.jalvivex.mobivement.ui.wizard.selectencouraged.SelectEncouragedAppsViewModel;
import com.jalvivex.mobivement.viewModel.AppsManagementViewModel;
import com.jalvivex.mobivement.viewModel.DeviceSettingsViewModel;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Scoping the component as Singleton is what gives meaning to the Singleton scope on the module
 * factories: bindings with that scope are shared for the life of one component instance. The
 * module list fixes where every binding comes from, so a type bound in two of these modules, or
 * needed by a target but bound in none, stops the graph from building.
 */
@Singleton
@Component(modules = {CoreModule.class, MobivementContextFactory.class, MainModule.class, PlatformDependentModule.class, ScreenMonitoringPlatformDependentModule.class, ApplicationModule.class, ViewModelsModule.class})
public interface MobivementComponent extends CoreComponent {

    // Each overload takes an object the platform constructed, which Dagger cannot create itself,
    // and injects it in place. Overloads are chosen by the argument's static type, so a subclass
    // passed as its parent type receives only the parent's injected members.
    MobivementApplication inject(MobivementApplication instance);
    GuardService inject(GuardService instance);
    CallsManagementService inject(CallsManagementService instance);
    // Background entry points such as this worker and the push receiver follow the same rule as
    // the screens: their injected members stay unset until inject is called with them.
    ServerCommandWorker inject(ServerCommandWorker instance);
    CommandPushReceiver inject(CommandPushReceiver instance);
    MobivementContext inject(MobivementContext instance);
    // Injecting the base type means a subclass that calls this with itself gets only the members
    // declared on BaseLockdownActivity and its supertypes, not any added by the subclass.
    BaseLockdownActivity inject(BaseLockdownActivity instance);
    PolicyManagementService inject(PolicyManagementService instance);
    PurchaseActivity inject(PurchaseActivity instance);
    InstallReferrerReceiver inject(InstallReferrerReceiver instance);
    VisitDashboardLinkActivity inject(VisitDashboardLinkActivity instance);
    AboutActivity inject(AboutActivity instance);
    AskFeedbackActivity inject(AskFeedbackActivity instance);
    ChildAdvancedSettingsActivity inject(ChildAdvancedSettingsActivity instance);
    // Helpers such as this one, CreatePasscodeHandler and ChatMessagesAdapter are injected in
    // place the same way, so whoever creates one must call inject before touching its injected
    // members.
    DeviceActionsMenuHandler inject(DeviceActionsMenuHandler instance);
    DoNotDisturbPermissionActivity inject(DoNotDisturbPermissionActivity instance);
    MessageBoxActivity inject(MessageBoxActivity instance);
    PasscodeActivity inject(PasscodeActivity instance);
    SettingsActivity inject(SettingsActivity instance);
    SplashActivity inject(SplashActivity instance);
    SupportActivity inject(SupportActivity instance);
    UsageAccessOrOverlayPermissionMissingActivity inject(UsageAccessOrOverlayPermissionMissingActivity instance);
    DeviceListFragment inject(DeviceListFragment instance);
    AppAccessFragment inject(AppAccessFragment instance);
    ChildHomeActivity inject(ChildHomeActivity instance);
    ChildSettingsFragment inject(ChildSettingsFragment instance);
    ContactsAccessFragment inject(ContactsAccessFragment instance);
    DashboardFragment inject(DashboardFragment instance);
    // A view instance is filled in the same way, so its injected members stay unset until code
    // holding the component passes the view here.
    RemainingTimeActionView inject(RemainingTimeActionView instance);
    AdvancedDeviceActivity inject(AdvancedDeviceActivity instance);
    AppsManagementActivity inject(AppsManagementActivity instance);
    BedTimeScheduleFragment inject(BedTimeScheduleFragment instance);
    ManageScreenTimeActivity inject(ManageScreenTimeActivity instance);
    PhoneOptionsActivity inject(PhoneOptionsActivity instance);
    TextMessageActivity inject(TextMessageActivity instance);
    CreatePasscodeActivity inject(CreatePasscodeActivity instance);
    CreatePasscodeHandler inject(CreatePasscodeHandler instance);
    CompositeMapActivity inject(CompositeMapActivity instance);
    MapMenuFragment inject(MapMenuFragment instance);
    MapUiActivity inject(MapUiActivity instance);
    ChatMessagesAdapter inject(ChatMessagesAdapter instance);
    MessengerChatActivity inject(MessengerChatActivity instance);
    MessengerChatFragment inject(MessengerChatFragment instance);
    MessengerDeviceListFragment inject(MessengerDeviceListFragment instance);
    AppUsageReportActivity inject(AppUsageReportActivity instance);
    // The target is the nested Factory class, not AppUsageReportViewModel itself, whereas
    // SelectEncouragedAppsViewModel and the two view models at the end are injected directly.
    AppUsageReportViewModel.Factory inject(AppUsageReportViewModel.Factory instance);
    ReportActivity inject(ReportActivity instance);
    ReportFragment inject(ReportFragment instance);
    ReportsSelectTypeActivity inject(ReportsSelectTypeActivity instance);
    ChooseAppTypeFragment inject(ChooseAppTypeFragment instance);
    RequiredPermissionsFragment inject(RequiredPermissionsFragment instance);
    SafeOptionsFragment inject(SafeOptionsFragment instance);
    WizardEnrollmentActivity inject(WizardEnrollmentActivity instance);
    PreventUninstallWizardFragment inject(PreventUninstallWizardFragment instance);
    SelectEncouragedAppsActivity inject(SelectEncouragedAppsActivity instance);
    // These view models are passed in after construction and filled in place, so any injected
    // field is null until this call returns.
    SelectEncouragedAppsViewModel inject(SelectEncouragedAppsViewModel instance);
    AppsManagementViewModel inject(AppsManagementViewModel instance);
    DeviceSettingsViewModel inject(DeviceSettingsViewModel instance);
}
