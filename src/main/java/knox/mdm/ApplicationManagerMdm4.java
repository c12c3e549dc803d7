/*
 * Carries out app enable, disable, install, uninstall and data-wipe requests through the Knox
 * ApplicationPolicy, each under an interface method whose name differs from the policy call it
 * makes. The enable, disable, install and uninstall paths first call hasOemLicense, which reads
 * the license state from SettingsStorage. Without a license they return false, or true for the
 * uninstall batch, and do not touch the policy. The data wipe has no license check, and the
 * blocked-app and hidden-app setters do nothing.
 */
package knox.mdm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.android.knox.application.ApplicationPolicy;
import com.jalvivex.core.model.ApplicationModel;

import java.util.Iterator;
import java.util.List;

import app.core2.AppLogger;
import app.device.policy.BaseApplicationManager;
import app.device.policy.InstalledAppManager;
import app.settings.SettingsStorage;
import device.DeviceInfo;

public class ApplicationManagerMdm4 extends BaseApplicationManager implements InstalledAppManager {
    private final ApplicationPolicy knoxPolicy;
    private final SettingsStorage licenseManager;

    @Override
    public void setBlockedApps(List list) {
    }

    @Override
    public void setHiddenApps(List list) {
    }

    public ApplicationManagerMdm4(AppLogger appLogger, ActivityManager activityManager, Context context, ApplicationPolicy applicationPolicy, PackageManager packageManager, SettingsStorage settingsStorage, DeviceInfo deviceInfo) {
        super(appLogger, activityManager, context, packageManager, deviceInfo);
        this.knoxPolicy = applicationPolicy;
        this.licenseManager = settingsStorage;
    }

    @Override
    public void setWhitelistedApps(List list) {
        if (list != null) {
            // Each element is cast to String, and a null list is skipped. There is no license
            // check or exception handling here, so a policy failure propagates to the caller.
            for (String packageName : (List<String>) list) {
                this.knoxPolicy.wipeApplicationData(packageName);
            }
        }
    }

    @Override
    public boolean isLocked(String str) {
        boolean z = false;
        if (!hasOemLicense()) {
            return false;
        }
        try {
            this.knoxPolicy.setEnableApplication(str);
            this.knoxPolicy.setApplicationInstallationEnabled(str);
            getLogger().logDebug("[ApplicationManagerMdm4][enableApplication] %s:", str);
            return true;
        } catch (RuntimeException e) {
            getLogger().logError("Cannot enable application", e);
            return z;
        }
    }

    @Override
    public boolean areAllInstalled(List list) {
        getLogger().logDebug("[ApplicationManagerMdm4][removeApplications]");
        boolean hasOemLicense = hasOemLicense();
        boolean z = true;
        if (!hasOemLicense) {
            return true;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            z &= this.knoxPolicy.uninstallApplication(((ApplicationModel) it.next()).getBundleId(), false);
        }
        return z;
    }

    @Override
    public boolean isHidden(String str) {
        boolean z = false;
        if (!hasOemLicense()) {
            return false;
        }
        try {
            this.knoxPolicy.setDisableApplication(str);
            this.knoxPolicy.setApplicationInstallationDisabled(str);
            getLogger().logDebug("[ApplicationManagerMdm4][disableApplication] %s:", str);
            return true;
        } catch (RuntimeException e) {
            getLogger().logError("Cannot disable application", e);
            return z;
        }
    }

    @Override
    public boolean isActivityAllowed(String str, String str2, String str3) {
        getLogger().logDebug("[ApplicationManagerMdm4][installApplication]");
        if (hasOemLicense()) {
            return this.knoxPolicy.installApplication(str, false);
        }
        return false;
    }

    private boolean hasOemLicense() {
        // Only a state of 2 counts as licensed, and the debug line is written on every call that
        // finds otherwise.
        boolean z = this.licenseManager.getOemLicenseState() == 2;
        if (!z) {
            getLogger().logDebug("[FeatureManagerMdm4][hasOemLicense] OEM license is not active.");
        }
        return z;
    }
}
