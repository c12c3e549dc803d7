package com.jalvivex.mobivement.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import app.agent.ActivationResult;
import app.license.LicenseManagerImpl;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;
import com.lge.mdm.LGMDMManager;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;

import galberia.LgDeviceAdmin;
import knox.mdm.DeviceSecurityManagerMdm4;
import license.RemoteLicenseKeyProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The vendor platforms' device admins, built as the platform module builds them, against the SDK
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorPlatformTest {

    @Test
    public void knoxKeepsTheAdminRemovableWithoutALicence() {
        final Context context = RuntimeEnvironment.getApplication();
        final MobivementContext app = MobivementApplication.getMobivementContext();
        final EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
        final LicenseManagerImpl licence = new LicenseManagerImpl(context, KnoxEnterpriseLicenseManager.getInstance(context),
                new RemoteLicenseKeyProvider(app.getSettings(), app.getRemoteServiceProvider().getDeviceSink(), app.getLogger()),
                app.getLogger(), app.getSettings());
        final DeviceSecurityManagerMdm4 admin = new DeviceSecurityManagerMdm4(context, app.getLogger(), adminComponent(),
                context.getSystemService(DevicePolicyManager.class), edm, licence);

        admin.setUninstallBlocked(true);

        assertEquals(ActivationResult.Status.LICENSE_INACTIVE, admin.getDefaultPolicy().getStatus());
        assertTrue(edm.getAdminRemovable());
    }

    @Test
    public void lgForbidsRemovingTheAdminWhileUninstallIsBlocked() {
        final Context context = RuntimeEnvironment.getApplication();
        final LgDeviceAdmin admin = new LgDeviceAdmin(context, MobivementApplication.getMobivementContext().getLogger(),
                adminComponent(), context.getSystemService(DevicePolicyManager.class));

        admin.setUninstallBlocked(true);
        assertFalse(LGMDMManager.getInstance().getAllowRemoveDeviceAdmin(adminComponent()));
        admin.setUninstallBlocked(false);
        assertTrue(LGMDMManager.getInstance().getAllowRemoveDeviceAdmin(adminComponent()));
    }

    private static ComponentName adminComponent() {
        return MobivementApplication.getMobivementContext().getDeviceSecurityManager().getAdminComponent();
    }
}
