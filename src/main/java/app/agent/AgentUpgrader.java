package app.agent;

import android.content.Context;

import app.core2.AppLogger;
import app.device.policy.AppSignatureProvider;
import app.device.policy.FilePermission;
import app.device.policy.FilePermissionSetter;
import app.device.policy.InstalledAppManager;
import app.device.policy.SignatureException;
import files.FileLoader;

import com.jalvivex.core.lifetime.BaseApplication;

import java.io.File;
import java.io.IOException;

public class AgentUpgrader {
    private final AppLogger logger;
    private final Context context;
    
    private final FilePermissionSetter fileManager;
    
    private final InstalledAppManager apkInstaller;
    
    private final FileLoader downloader;
    private final app.device.policy.AppSignatureProvider pathProvider;
    private final InstallInfo installInfo;
    
    public AgentUpgrader(AppLogger logger,
                         Context context,
                         FilePermissionSetter fileManager,
                         InstalledAppManager apkInstaller,
                         FileLoader downloader,
                         app.device.policy.AppSignatureProvider pathProvider, InstallInfo agentInfo) {
        
        this.logger = logger;
        this.context = context;
        this.fileManager = fileManager;
        this.apkInstaller = apkInstaller;
        this.downloader = downloader;
        this.pathProvider = pathProvider;
        this.installInfo = agentInfo;
    }
    
    private String getUpgradeFileName() {
        return "sampleAgentUpgrade.apk";
    }
    
    private String buildDownloadPath(int appVersion) throws SignatureException {
        String packageName = context.getPackageName();
        String signatureHash = pathProvider.getSignatureHash(packageName);
        String path = String.format("agent/%s/%d/%s.apk",
                signatureHash,
                appVersion,
                packageName);
        
        return path;
    }
    
    public boolean upgrade(int appVersion) {
        this.logger.logDebug("[%s][upgrade] start", getClass().getCanonicalName());
        
        try {
            if (this.installInfo.getInstallerSource() == 1) {
                this.logger.logWarning("[%s] Cannot upgrade agent, because it was installed by Google Play", getClass().getCanonicalName());
                return false;
            }
            
            String packageName = context.getPackageName();
            int rs_appName = BaseApplication.getInstance().getFeatureComponent().getAppName();
            String appName = context.getString(rs_appName);
            String fileName = getUpgradeFileName();
            
            String downloadPath = buildDownloadPath(appVersion);
            String downloadedFile = downloader.downloadFile(downloadPath, fileName, 10);
            if (downloadedFile != null) {
                File apkFile = new File(downloadedFile);
                fileManager.grantPermissions(apkFile, FilePermission.RWXU_RWXG_RXO);
                return apkInstaller.isActivityAllowed(downloadedFile, appName, packageName);
            }
        } catch (IOException e) {
            this.logger.logError("Failed to load application upgrade", e);
        } catch (SignatureException e) {
            this.logger.logError("Failed to load application upgrade", e);
        }
        
        return false;
    }
}
