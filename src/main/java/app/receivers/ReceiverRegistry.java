/*
 * Wires the app's listeners to the events they handle. registerAll builds one DeviceStatusReceiver
 * and registers it with the NotificationService under five event names, then registers an
 * UninstallReceiver for appUninstalledAction. registerLicenseReceiver instead registers with the
 * Android Context for the Knox license status broadcast. The constructor only stores its nine
 * collaborators, so nothing is registered until a register method is called, and each call creates
 * new receiver objects rather than reusing earlier ones.
 */
package app.receivers;

import app.core.BroadcastActions;
import app.device.policy.DevicePolicyController;
import app.device.policy.EventLogger;
import app.core2.AppLogger;
import app.handlers.DeviceStatusReceiver;
import app.handlers.UninstallReceiver;
import notifications.ActivityEventNames;
import notifications.NotificationService;
import app.settings.SettingsStorage;
import app.whatsnew.WhatsNewScreen;
import device.admin.AdminActions;
import device.admin.LicenseManager;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.jalvivex.mdmsamsungelm.license.KnoxLicenseBroadcastReceiver;

public class ReceiverRegistry {

    private final Context context;

    private final AppLogger adminController;

    private final SettingsStorage licenseManager;

    private final NotificationService dispatcher;

    private final DevicePolicyController statusProvider;

    private final LicenseManager settingsStore;

    private final EventLogger policyProvider;

    private final WhatsNewScreen uiHelper;

    private final Handler handler;

    public ReceiverRegistry(final Context context,
                            final AppLogger adminController,
                            final SettingsStorage licenseManager,
                            final NotificationService dispatcher,
                            final DevicePolicyController statusProvider,
                            final LicenseManager settingsStore,
                            final EventLogger policyProvider,
                            final WhatsNewScreen uiHelper,
                            final Handler handler) {

        this.context = context;
        this.adminController = adminController;
        this.licenseManager = licenseManager;
        this.dispatcher = dispatcher;
        this.statusProvider = statusProvider;
        this.settingsStore = settingsStore;
        this.policyProvider = policyProvider;
        this.uiHelper = uiHelper;
        this.handler = handler;
    }

    public void registerAll() {

        // A single instance receives all five events below, so whatever it keeps is shared across
        // all of them.
        DeviceStatusReceiver statusReceiver = new DeviceStatusReceiver(
                adminController, settingsStore, licenseManager, statusProvider, uiHelper, handler);

        dispatcher.register(AdminActions.ACTION_STATE_CHANGED_SYNC, statusReceiver);
        dispatcher.register(AdminActions.ACTION_STATE_CHANGED, statusReceiver);
        dispatcher.register(ActivityEventNames.ACTIVITY_EVENT_CHANGED, statusReceiver);
        // DEVICE_STATE_UPDATED comes from app.settings.BroadcastActions, a different class from
        // the imported app.core.BroadcastActions, hence the fully qualified name.
        dispatcher.register(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, statusReceiver);
        dispatcher.register(BroadcastActions.userPresentAction, statusReceiver);

        UninstallReceiver uninstallReceiver = new UninstallReceiver(this.licenseManager, this.adminController, context);
        dispatcher.register(BroadcastActions.appUninstalledAction, uninstallReceiver);
    }

    public void registerUninstallReceiver() {
        UninstallReceiver uninstallReceiver = new UninstallReceiver(this.licenseManager, this.adminController, context);
        dispatcher.register(BroadcastActions.appUninstalledAction, uninstallReceiver);
    }

    public void registerLicenseReceiver() {
        IntentFilter filter = new IntentFilter();
        // Unlike the dispatcher names, this is a system broadcast action, so the receiver goes to
        // Context.registerReceiver, where the platform delivers matching intents.
        filter.addAction("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS");
        KnoxLicenseBroadcastReceiver licenseReceiverLogic
                = new KnoxLicenseBroadcastReceiver(licenseManager, adminController, dispatcher, statusProvider, policyProvider);
        // The flags overload exists from Android 13 (TIRAMISU); RECEIVER_NOT_EXPORTED keeps other
        // apps from sending to this receiver, while system broadcasts still arrive. Earlier
        // versions lack that overload and use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(licenseReceiverLogic, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(licenseReceiverLogic, filter);
        }
    }
}
