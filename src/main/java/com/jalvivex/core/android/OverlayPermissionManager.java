/*
 * Checks for and requests the permission to draw over other apps. hasOverlayPermission tries
 * Settings.canDrawOverlays first and then falls back to the app-ops state. The request methods act
 * only while the permission is missing: they show a toast and open the system overlay settings
 * page for this package, or show a "permission unavailable" toast when no activity can handle that
 * page.
 */
package com.jalvivex.core.android;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.widget.Toast;

import app.core2.AppLogger;
import res.StringResources;
import app.util.IntentUtils;

import com.jalvivex.core.ui.ToastUtils;

public class OverlayPermissionManager {

    private final Context context;
    private final AppLogger logger;

    public OverlayPermissionManager(Context context, AppLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    /**
     * Returns null once the permission is granted, so callers must check for null; NO_HISTORY
     * keeps the settings screen off the back stack after the user leaves it.
     */
    private Intent createOverlaySettingsIntent() {
        if (!hasOverlayPermission()) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            return intent;
        }
        return null;
    }

    public void requestPermission(Context ctx) {
        // Uses the messageBoxLaterClicked string as the toast text.
        requestPermissionWithMessage(ctx, ctx.getString(StringResources.messageBoxLaterClicked));
    }

    public void requestPermissionWithMessage(Context ctx, CharSequence msg) {
        if(! hasOverlayPermission()) {
            Intent intent = createOverlaySettingsIntent();
            if(intent != null) {
                // With no matching activity, startActivity would throw ActivityNotFoundException,
                // so a toast is shown in place of the launch.
                final boolean canStartActivity = IntentUtils.canHandleIntent(ctx,intent);
                if(!canStartActivity){
                    ToastUtils.makeToastFromResource(ctx, StringResources.permissionUnavailable, Toast.LENGTH_SHORT).show();
                } else {
                    // Starting an activity from a non-Activity context, such as an Application or
                    // a Service, requires NEW_TASK.
                    if (!(ctx instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    ToastUtils.makeToast(ctx, msg, Toast.LENGTH_SHORT).show();
                    ctx.startActivity(intent);
                }
            }
        }
    }

    public boolean hasOverlayPermission() {
        if (android.provider.Settings.canDrawOverlays(context)) {
            logger.logDebug("[OverlayManager] Overlay permission granted via Settings.canDrawOverlays()");
            return true;
        }

        // Runs when canDrawOverlays reports false. An app-ops mode of MODE_ALLOWED still counts as
        // granted, while any other mode or an exception falls through to false.
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager != null) {
            try {
                int result = manager.checkOp(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
                logger.logDebug("[OverlayManager] AppOpsManager result = %d", result);
                if (result == AppOpsManager.MODE_ALLOWED) {
                    return true;
                }
            } catch (Exception e) {
                logger.logInfo("[OverlayManager] Exception during AppOpsManager check: %s", e);
            }
        }

        logger.logDebug("[OverlayManager] Overlay permission not granted");
        return false;
    }
}
