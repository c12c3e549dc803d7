/*
 * Applies two Knox device-admin protections: whether the admin can be removed, and whether the
 * app's own package is on the force-stop blacklist. setUninstallBlocked gives
 * ActivationResult.activate callbacks that read and set EnterpriseDeviceManager's admin-removable
 * flag. It stores the result for getDefaultPolicy and logs only when the status text changes.
 * lockDevice makes the admin removable before the base class runs. setKioskMode acts only with an
 * active admin and a license.
 */
package knox.mdm;

import app.agent.ActivationResult;
import app.agent.BaseDeviceSecurityManager;
import app.core2.AppLogger;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.application.ApplicationPolicy;

import java.util.Collections;
import java.util.List;

import device.admin.LicenseManager;

public class DeviceSecurityManagerMdm4 extends BaseDeviceSecurityManager {
    private final Context context;
    private final EnterpriseDeviceManager enterpriseManager;
    private final LicenseManager licenseChecker;
    private final AppLogger logger2;
    /**
     * Read and written only inside the synchronized setUninstallBlocked, to suppress repeated
     * identical log lines.
     */
    private String lastStatusMessage;
    private final DevicePolicyManager devicePolicyManager2;
    /**
     * Volatile, so getDefaultPolicy sees the latest result without taking the lock. It stays
     * INITIAL until the first setUninstallBlocked call.
     */
    private volatile ActivationResult removalState = ActivationResult.INITIAL;

    public DeviceSecurityManagerMdm4(Context context, AppLogger appLogger, ComponentName componentName, DevicePolicyManager devicePolicyManager, EnterpriseDeviceManager enterpriseDeviceManager, LicenseManager licenseManager) {
        super(appLogger, componentName, devicePolicyManager);

        this.context = context;
        this.logger2 = appLogger;
        this.enterpriseManager = enterpriseDeviceManager;
        this.licenseChecker = licenseManager;
        this.devicePolicyManager2 = devicePolicyManager;
    }

    /**
     * Reports the Knox API level and the device-owner and profile-owner status for the log line. A
     * RuntimeException from these queries is turned into a fallback string instead of breaking the
     * logging.
     */
    private String buildDiagnosticsInfo() {
        try {
            return "knoxApi=" + EnterpriseDeviceManager.getAPILevel()
                    + ", deviceOwner=" + devicePolicyManager2.isDeviceOwnerApp(context.getPackageName())
                    + ", profileOwner=" + devicePolicyManager2.isProfileOwnerApp(context.getPackageName());
        } catch (RuntimeException reason) {
            return "ownership=<unreadable>"
                    + ", error=" + reason;
        }
    }

    @Override
    public void lockDevice() {
        // A failure to make the admin removable is logged, and the base lock still runs.
        try {
            enterpriseManager.setAdminRemovable(true);
        } catch (Exception e) {
            this.logger2.logError("Could not remove device admin", e);
        }
        super.lockDevice();
    }

    @Override
    public void setKioskMode(boolean w) {
        // Without an active admin or a license this does nothing and logs nothing.
        if (isAdminActive2() && licenseChecker.isLicensed()) {
            try {
                ApplicationPolicy applicationPolicy = enterpriseManager.getApplicationPolicy();
                List<String> packages = Collections.singletonList(this.context.getPackageName());
                // True adds the app's own package to the force-stop blacklist, and false removes
                // it. A successful change logs at debug level, while a false result logs at info
                // level.
                boolean result = w
                        ? applicationPolicy.addPackagesToForceStopBlackList(packages)
                        : applicationPolicy.removePackagesFromForceStopBlackList(packages);
                if (result) {
                    this.logger2.logDebug("[DeviceSecurityManagerMdm4] blockAppForceStop %s", w);
                    return;
                }
                this.logger2.logInfo("[DeviceSecurityManagerMdm4] blockAppForceStop %s failed", w);
            } catch (RuntimeException ex) {
                this.logger2.logError("Failed API call", ex);
            }
        }
    }

    @Override
    public synchronized void setUninstallBlocked(boolean w) {
        boolean adminActive = isAdminActive2();
        boolean licensed = licenseChecker.isLicensed();
        this.removalState = ActivationResult.activate(w, adminActive, licensed, new ActivationResult.AdminOperations() {
            @Override
            public boolean isEnabled() {
                return DeviceSecurityManagerMdm4.this.enterpriseManager.getAdminRemovable();
            }

            @Override
            public boolean apply(boolean z) {
                return DeviceSecurityManagerMdm4.this.enterpriseManager.setAdminRemovable(z);
            }
        });
        // The text includes removalState's string form and the diagnostics, so a change in any of
        // these counts as a new state and is logged.
        String message = removalState
                + ", adminActive=" + adminActive
                + ", licensed=" + licensed
                + ", sdk=" + Build.VERSION.SDK_INT
                + ", " + buildDiagnosticsInfo();
        // Only log when the reported state changes
        if (!message.equals(lastStatusMessage)) {
            lastStatusMessage = message;
            // An APPLIED status logs at verbose level. Any other status logs at warning level with
            // the result's exception.
            if (removalState.getStatus() == ActivationResult.Status.APPLIED) {
                this.logger2.logVerbose("[AdminRemovalProtection] %s", message);
            } else {
                this.logger2.logWarning("[AdminRemovalProtection] %s, error=%s", message, removalState.getException());
            }
        }
    }

    @Override
    public ActivationResult getDefaultPolicy() {
        return removalState;
    }

}
