package app.agent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core2.AppLogger;

public class InstallInfo {
    
    private final AppLogger logger;
    private final Context context;
    private final PackageManager packageManager;
    
    public InstallInfo(AppLogger logger, Context context, PackageManager packageManager) {
        this.logger = logger;
        this.context = context;
        this.packageManager = packageManager;
    }
    
    
    private String getInstallerPackage() {
        String packageName = context.getPackageName();
        String installerPackage = packageManager.getInstallerPackageName(packageName);
        return installerPackage;
        
    }
    
    public int getVersionCode() {
        try {
            final int code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return code;
        } catch (PackageManager.NameNotFoundException e) {
            this.logger.logError(String.format("[%s] Cannot get agent version", getClass().getCanonicalName()), e);
        }
        return 0;
    }
    
    public String getVersionName() {
        try {
            final String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name;
        } catch (PackageManager.NameNotFoundException e) {
            this.logger.logError(String.format("[%s] Cannot get agent version", getClass().getCanonicalName()), e);
        }
        return "";
    }
    
    public long getFirstInstallTime() {
        long timestamp = 0;
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            timestamp = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            this.logger.logError("Cannot get first installed date", e);
        }
        return timestamp;
    }
    
    public int getInstallerSource() {
        int installerSource = 0;
        final String installerPackage = getInstallerPackage();
        if ("com.android.vending".equals(installerPackage)) {
            installerSource = 1;
        } else if ("com.amazon.venezia".equals(installerPackage)) {
            installerSource = 2;
        }
        return installerSource;
    }
}
