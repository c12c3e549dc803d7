package appinfo;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Package manager look-ups by uid and package name.
 */
public class ApplicationInfoHelper {

    private final PackageManager packageManager;

    public ApplicationInfoHelper(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    /**
     * The first package installed under the uid, or null when none is.
     */
    public String getPackageName(int uid) {
        String[] packages = packageManager.getPackagesForUid(uid);
        if (packages == null || packages.length == 0) {
            return null;
        }
        return packages[0];
    }

    /**
     * The uid of the installed package, or -1 when it is not installed.
     */
    public int getUid(String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Each uid of the installed applications once, in install-list order.
     */
    public List<Integer> getInstalledUids() {
        Set<Integer> uids = new LinkedHashSet<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            uids.add(info.uid);
        }
        return new ArrayList<>(uids);
    }
}
