/*
 * Runs as a WorkManager job that checks permissions only in child mode, in a fixed order:
 * accessibility, then overlay, then usage access. The first missing permission opens a screen that
 * asks for it and ends the run with failure, so the checks after it wait for a later run. When
 * child mode is off or nothing is missing, the run succeeds. Every collaborator is fetched from
 * the application-wide MobivementContext at the start of doWork.
 */
package com.jalvivex.mobivement.android.workers;

import app.control.UsageAccessHelper;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.accessibility.AccessibilityMonitor;
import app.core2.AppLogger;
import app.settings.SettingsStorage;

import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.ui.AccessibilityPermissionMissingActivity;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.ui.UsageAccessOrOverlayPermissionMissingActivity;

public class VitalPermissionsCheckWorker extends Worker {

    public VitalPermissionsCheckWorker(
            Context context,
            WorkerParameters workerParams
    ) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        MobivementContext appComponent = MobivementApplication.getMobivementContext();
        AppLogger logger = appComponent.getLogger();
        SettingsStorage applicationSettings = appComponent.getApplicationSettings();
        AccessibilityMonitor accessibilityManager = appComponent.getAccessibilityManager();
        OverlayPermissionManager overlayPermissionManager =
                appComponent.getOverlayManager();
        UsageAccessHelper usageAccessHelper = appComponent.getUsageAccessHelper();
        logger.logDebug("[VitalPermissionsCheckWorker] Checking vital permissions...");

        // Outside child mode no permission is consulted, and the run counts as successful.
        if (!applicationSettings.isChildMode()) {
            logger.logDebug("[VitalPermissionsCheckWorker] Not in child mode. Permissions considered activated.");
            return Result.success();
        }

        if (!accessibilityManager.isGranted()) {
            logger.logWarning("[VitalPermissionsCheckWorker] Missing accessibility permission detected.");
            // A worker has no activity, so the message is resolved from a string resource id
            // through the application context and then passed to the prompt screen.
            AccessibilityPermissionMissingActivity.start(
                    getApplicationContext(),
                    getApplicationContext().getString(2131820581)
            );
            // Result.failure tells WorkManager not to retry this run, unlike Result.retry.
            return Result.failure();
        }

        if (!overlayPermissionManager.hasOverlayPermission()) {
            logger.logWarning("[VitalPermissionsCheckWorker] Missing overlay permission detected.");
            // Overlay and usage access share this prompt screen, and the usage-access check below
            // launches the same one.
            UsageAccessOrOverlayPermissionMissingActivity.startIfNotShowing(getApplicationContext());
            return Result.failure();
        }

        if (!usageAccessHelper.hasUsageAccess()) {
            logger.logWarning("[VitalPermissionsCheckWorker] Missing usage access permission detected.");
            UsageAccessOrOverlayPermissionMissingActivity.startIfNotShowing(getApplicationContext());
            return Result.failure();
        }

        logger.logDebug("[VitalPermissionsCheckWorker] Vital permissions are activated.");
        return Result.success();
    }
}
