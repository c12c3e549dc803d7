package com.jalvivex.mobivement.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import app.basic.BasicDeviceSecurityManager;
import app.device.policy.DevicePolicyController;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.host.AppBlockingHost;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.BroadcastActions;
import app.core.ServiceActions;
import com.jalvivex.mobivement.policyprocessor.PolicyManagementService;
import java.util.ArrayList;
import java.util.List;

/**
 * The device-admin request of the platform found on this host, and the prevent-uninstall cover.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAdminTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void adminRequestIsTheSystemsIntentForTheDeclaredReceiver() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final DevicePolicyController controller = MobivementApplication.getMobivementContext().getDeviceSecurityManager();
        // the app's start took this host for the basic platform: neither vendor SDK answers and
        // the app is not signed with the system key
        assertEquals(2048, MobivementApplication.getMobivementContext().getPlatform());
        assertTrue(controller instanceof BasicDeviceSecurityManager);

        final Intent intent = controller.createLaunchIntent("why");

        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, intent.getAction());
        final ComponentName admin = intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(controller.getAdminComponent(), admin);
        final ActivityInfo receiver = context.getPackageManager().getReceiverInfo(admin, PackageManager.GET_META_DATA);
        assertEquals("android.permission.BIND_DEVICE_ADMIN", receiver.permission);
        assertTrue(receiver.metaData.containsKey("android.app.device_admin"));
    }

    @Test
    public void onThePlayBuildTheAdminScreenIsNotCoveredDespiteThePolicy() throws Exception {
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(110, 51, new JSONObject().put("PreventUninstallation", true));
        final MobivementContext app = MobivementApplication.getMobivementContext();
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitFor(() -> app.getSettings().isPreventUninstallation());
        Robolectric.buildService(PolicyManagementService.class,
                new Intent(ServiceActions.startPolicyManagementAction)).create().startCommand(0, 1);
        final List<String> events = new ArrayList<>();
        app.getNotificationService().registerListener(BroadcastActions.foregroundAppChangedToDeviceAdmin,
                (action, extras) -> events.add(action));
        app.getNotificationService().registerListener(BroadcastActions.foregroundAppChangedToProhibited,
                (action, extras) -> events.add(action));
        final ComponentName adminScreen = new ComponentName("com.android.settings", "com.android.settings.DeviceAdminAdd");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(adminScreen);

        AppBlockingHost.windowEvent(AppBlockingHost.accessibilityService(), adminScreen);
        shadowOf(Looper.getMainLooper()).idle();

        // the admin screen is reported, but the store's compliance leaves removal prevention
        // unlicensed, so the listener lets it pass
        assertEquals(List.of(BroadcastActions.foregroundAppChangedToDeviceAdmin), events);
    }
}
