package com.jalvivex.mobivement.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The platform found on this host, the device-admin request and the agent policy's uninstall
 * blocking.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAdminTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void hostIsDetectedAsBasicPlatform() {
        final MobivementContext app = MobivementApplication.getMobivementContext();
        // neither vendor SDK answers and the app is not signed with the system key
        assertEquals(2048, app.getPlatform());
        assertTrue(app.getDeviceSecurityManager() instanceof BasicDeviceSecurityManager);
    }

    @Test
    public void adminRequestIsTheSystemsIntentForTheDeclaredReceiver() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final DevicePolicyController controller = MobivementApplication.getMobivementContext().getDeviceSecurityManager();

        final Intent intent = controller.createLaunchIntent("why");

        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, intent.getAction());
        final ComponentName admin = intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(controller.getAdminComponent(), admin);
        final ActivityInfo receiver = context.getPackageManager().getReceiverInfo(admin, PackageManager.GET_META_DATA);
        assertEquals("android.permission.BIND_DEVICE_ADMIN", receiver.permission);
        assertTrue(receiver.metaData.containsKey("android.app.device_admin"));
    }

    @Test
    public void agentPolicyBlocksUninstallWhenTheAppOwnsTheDevice() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        final MobivementContext app = MobivementApplication.getMobivementContext();
        final ComponentName admin = app.getDeviceSecurityManager().getAdminComponent();
        Shadows.shadowOf(dpm).setDeviceOwner(admin);
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(10020, 31, new JSONObject().put("PreventUninstall", true));

        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitFor(() -> dpm.isUninstallBlocked(admin, context.getPackageName()));
        assertTrue(app.getSettings().isPreventUninstallation());

        family.deletePolicy(10020);
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitFor(() -> !dpm.isUninstallBlocked(admin, context.getPackageName()));
        assertFalse(app.getSettings().isPreventUninstallation());
    }
}
