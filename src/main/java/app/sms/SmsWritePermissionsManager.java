package app.sms;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Telephony;

import app.agent.SmsWritePermissions;
import app.core2.AppLogger;

import java.lang.reflect.Method;

/**
 * From Android 4.4 only the default SMS app writes to the message store, unless the write-SMS
 * app operation is allowed for this app. Changing that operation needs a privileged (system or
 * device owner) app; elsewhere the change is refused and false is returned.
 */
public class SmsWritePermissionsManager implements SmsWritePermissions {
    private static final String OPSTR_WRITE_SMS = "android:write_sms";
    // AppOpsManager.OP_WRITE_SMS
    private static final int OP_WRITE_SMS = 15;

    private final Context context;
    private final AppLogger logger;

    public SmsWritePermissionsManager(Context context, AppLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    @Override
    public boolean isWriteEnabled() {
        if (context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context))) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        try {
            return appOps.unsafeCheckOpNoThrow(OPSTR_WRITE_SMS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (RuntimeException e) {
            logger.logWarning("[SmsWritePermissionsManager][isWriteEnabled] - %s", e.getMessage());
            return false;
        }
    }

    @Override
    public boolean setWriteEnabled(boolean enable) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        try {
            Method setMode = AppOpsManager.class.getMethod("setMode", int.class, int.class, String.class, int.class);
            setMode.invoke(appOps, OP_WRITE_SMS, Process.myUid(), context.getPackageName(),
                    enable ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
            return isWriteEnabled() == enable;
        } catch (Exception e) {
            logger.logWarning("[SmsWritePermissionsManager][setWriteEnabled] - refused: %s", e.getMessage());
            return false;
        }
    }
}
