package app.basic;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.core2.AppLogger;
import app.device.policy.BaseApplicationManager;
import app.device.policy.NotificationDelivery;
import com.jalvivex.core.model.ApplicationModel;
import device.DeviceInfo;
import text.TextManager;

/**
 * Application manager for devices without an MDM. Packages cannot be enabled, disabled or wiped
 * here; removals and installs are handed to the system, which asks the user to confirm. The
 * interface's names are kept: isLocked enables, isHidden disables, areAllInstalled removes,
 * isActivityAllowed installs an APK file and setWhitelistedApps wipes data.
 */
public class BasicApplicationManager extends BaseApplicationManager {
    private final Context context;
    private final PackageManager packageManager;
    private BroadcastReceiver installResultReceiver;

    public BasicApplicationManager(AppLogger logger,
                                   ActivityManager activityManager,
                                   Context context,
                                   PackageManager packageManager,
                                   TextManager textManager,
                                   NotificationManager systemNotificationManager,
                                   NotificationDelivery notificationDelivery,
                                   DeviceInfo deviceInfo) {
        super(logger, activityManager, context, packageManager, deviceInfo);
        this.context = context;
        this.packageManager = packageManager;
    }

    /**
     * Blocking is done by the restriction service on these devices; the list is not applied here.
     */
    @Override
    public void setBlockedApps(List packageNames) {
    }

    /**
     * Hiding needs an MDM; the list is not applied here.
     */
    @Override
    public void setHiddenApps(List packageNames) {
    }

    /**
     * Wiping another app's data needs an MDM; each request is logged and dropped.
     */
    @Override
    public void setWhitelistedApps(List packageNames) {
        if (packageNames == null) {
            return;
        }
        for (Object packageName : packageNames) {
            getLogger().logDebug("[BasicApplicationManager][wipeApplicationData] - not available without MDM: %s", packageName);
        }
    }

    /**
     * Enabling a package needs an MDM.
     */
    @Override
    public boolean isLocked(String packageName) {
        getLogger().logDebug("[BasicApplicationManager][enableApplication] - not available without MDM: %s", packageName);
        return false;
    }

    /**
     * Disabling a package needs an MDM.
     */
    @Override
    public boolean isHidden(String packageName) {
        getLogger().logDebug("[BasicApplicationManager][disableApplication] - not available without MDM: %s", packageName);
        return false;
    }

    /**
     * Asks the system to remove each installed package; true when every request was handed over.
     */
    @Override
    public boolean areAllInstalled(List applications) {
        getLogger().logDebug("[BasicApplicationManager][removeApplications]");
        boolean allRequested = true;
        for (Object item : applications) {
            final String packageName = ((ApplicationModel) item).getBundleId();
            if (!isInstalled(packageName)) {
                continue;
            }
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                getLogger().logError("[BasicApplicationManager][removeApplications] - cannot request removal of " + packageName, e);
                allRequested = false;
            }
        }
        return allRequested;
    }

    /**
     * Installs the APK file at apkPath through a package installer session; the system asks the
     * user to confirm. The other two arguments are not needed.
     */
    @Override
    public boolean isActivityAllowed(String apkPath, String appName, String packageName) {
        getLogger().logDebug("[BasicApplicationManager][installApplication] - %s", apkPath);
        if (apkPath == null) {
            return false;
        }
        final File apk = new File(apkPath);
        if (!apk.isFile()) {
            getLogger().logWarning("[BasicApplicationManager][installApplication] - no file %s", apkPath);
            return false;
        }
        final PackageInstaller installer = packageManager.getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        if (packageName != null) {
            params.setAppPackageName(packageName);
        }
        int sessionId = -1;
        try {
            sessionId = installer.createSession(params);
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
                    byte[] buffer = new byte[65536];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    session.fsync(out);
                }
                PendingIntent pending = PendingIntent.getBroadcast(context, sessionId,
                        new Intent(registerInstallResultReceiver()).setPackage(context.getPackageName()),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                session.commit(pending.getIntentSender());
            }
            return true;
        } catch (IOException | RuntimeException e) {
            getLogger().logError("[BasicApplicationManager][installApplication] - cannot install " + apkPath, e);
            if (sessionId != -1) {
                try {
                    installer.abandonSession(sessionId);
                } catch (RuntimeException ignored) {
                }
            }
            return false;
        }
    }

    /**
     * The installer reports to this receiver; when the user has to confirm, the system's
     * confirmation screen is opened. Returns the action the receiver listens to.
     */
    private synchronized String registerInstallResultReceiver() {
        final String action = context.getPackageName() + ".INSTALL_RESULT";
        if (installResultReceiver == null) {
            installResultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    final int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                    if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                        Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                        if (confirm != null) {
                            confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                context.startActivity(confirm);
                            } catch (RuntimeException e) {
                                getLogger().logError("[BasicApplicationManager][onInstallResult] - cannot ask for confirmation", e);
                            }
                        }
                        return;
                    }
                    getLogger().logDebug("[BasicApplicationManager][onInstallResult] - status %d: %s", status,
                            intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
                }
            };
            ContextCompat.registerReceiver(context, installResultReceiver, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        return action;
    }
}
