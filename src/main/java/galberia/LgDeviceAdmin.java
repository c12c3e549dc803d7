/*
 * Device-security manager for LG devices that routes uninstall blocking through the LG MDM and
 * leaves kiosk mode as a no-op. The LG manager is obtained once, when the instance is created.
 */
package galberia;

import app.agent.BaseDeviceSecurityManager;
import app.core2.AppLogger;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.lge.mdm.LGMDMManager;

public class LgDeviceAdmin extends BaseDeviceSecurityManager {

    private final Context context;
    private final LGMDMManager mdmManager = LGMDMManager.getInstance();

    public LgDeviceAdmin(Context context, AppLogger logger, ComponentName adminName, DevicePolicyManager devicePolicyManager){
        super(logger, adminName, devicePolicyManager);
        this.context = context;
    }

    @Override
    public void setKioskMode(boolean active) {
        // Not handled through the LG MDM.
    }

    @Override
    public void setUninstallBlocked(boolean blocked) {
        ComponentName adminName = getAdminComponent();
        // The flag is inverted: blocking uninstall disallows removing this app's device-admin
        // component.
        mdmManager.setAllowRemoveDeviceAdmin(adminName, !blocked);
    }
}
