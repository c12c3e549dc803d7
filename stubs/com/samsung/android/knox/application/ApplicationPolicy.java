// Stand-in for Samsung Knox's ApplicationPolicy (Samsung Knox SDK, not served). Only the called
// members; the policy state is kept in memory. Nothing is really installed or removed.
package com.samsung.android.knox.application;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ApplicationPolicy {
    private final Set<String> disabledApps = new HashSet<>();
    private final Set<String> installBlocked = new HashSet<>();
    private final Set<String> forceStopBlackList = new HashSet<>();
    private final Set<String> installed = new HashSet<>();
    private int installationMode = 1;
    private int uninstallationMode = 1;

    public synchronized boolean wipeApplicationData(String packageName) {
        return packageName != null;
    }

    public synchronized boolean setEnableApplication(String packageName) {
        disabledApps.remove(packageName);
        return true;
    }

    public synchronized boolean setDisableApplication(String packageName) {
        disabledApps.add(packageName);
        return true;
    }

    public synchronized void setApplicationInstallationEnabled(String packageName) {
        installBlocked.remove(packageName);
    }

    public synchronized void setApplicationInstallationDisabled(String packageName) {
        installBlocked.add(packageName);
    }

    /**
     * Installs from an APK path; refused for a package whose installation is disabled.
     */
    public synchronized boolean installApplication(String apkPath, boolean installOnSdCard) {
        if (apkPath == null || installBlocked.contains(apkPath) || installationMode == 0) {
            return false;
        }
        installed.add(apkPath);
        return true;
    }

    public synchronized boolean uninstallApplication(String packageName, boolean keepData) {
        if (packageName == null || uninstallationMode == 0) {
            return false;
        }
        installed.remove(packageName);
        return true;
    }

    public synchronized int getApplicationInstallationMode() {
        return installationMode;
    }

    public synchronized boolean setApplicationInstallationMode(int mode) {
        installationMode = mode;
        return true;
    }

    public synchronized int getApplicationUninstallationMode() {
        return uninstallationMode;
    }

    public synchronized boolean setApplicationUninstallationMode(int mode) {
        uninstallationMode = mode;
        return true;
    }

    public synchronized boolean addPackagesToForceStopBlackList(List<String> packages) {
        return forceStopBlackList.addAll(packages) || forceStopBlackList.containsAll(packages);
    }

    public synchronized boolean removePackagesFromForceStopBlackList(List<String> packages) {
        forceStopBlackList.removeAll(packages);
        return true;
    }
}
