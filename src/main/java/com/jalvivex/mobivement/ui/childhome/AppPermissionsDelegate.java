package com.jalvivex.mobivement.ui.childhome;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.accessibility.AccessibilityMonitor;
import app.capture.CallCapture;
import app.remote.ComplianceProvider;
import app.contacts.ContactsManager;
import app.control.UsageAccessHelper;
import app.device.DeviceStatusProvider;
import app.device.PositionReporter;
import device.admin.LicenseManager;
import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import app.settings.EditableSettingsStorage;
import app.sms.SmsCapture;
import app.calls.CallControl;
import text.TextManager;
import app.util.KeyboardUtils;

import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.android.PermissionRequester;
import com.jalvivex.core.android.notification.NotificationAccessHelper;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.ui.AccessibilityPermissionHelper;
import com.jalvivex.mobivement.ui.LocationSettingsPrompt;
import com.jalvivex.mobivement.ui.UsageAccessOrOverlayPermissionMissingActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Walks the child device through runtime permissions, then special access screens, then device
 * admin and licensing, each time the activity resumes. Each system screen or request ends the
 * pass, and the next resume continues from the first step still missing.
 */
public class AppPermissionsDelegate implements LifecycleObserver {
    private final Activity activity;
    private final AppLogger logger;
    private final EditableSettingsStorage applicationSettings;
    private final ComplianceProvider googlePlayComplianceNecessityProvider;
    private final CallControl telephonyUtility;
    private final CallCapture callLogsManager;
    private final ContactsManager contactsManager;
    private final SmsCapture smsLogsManager;
    private final PositionReporter positionManager;
    private final NotificationAccessHelper notificationAccessManager;
    private final AccessibilityMonitor accessibilityManager;
    private final OverlayPermissionManager overlayManager;
    private final UsageAccessHelper appStatsHelper;
    private final DevicePolicyController deviceSecurityManager;
    private final TextManager textManager;
    private final LicenseManager licenseManager;
    private final PermissionRequester permissionsRequester;

    /**
     * True from the moment a runtime request is issued until its result arrives.
     */
    private boolean requestPending;
    /**
     * An elapsedRealtime deadline in milliseconds, so wall-clock changes don't shift it. 0 means
     * there is no back-off.
     */
    private long nextRequestTime;
    private LocationSettingsPrompt locationDialog;
    private final OneShotFlag requestTracker = new OneShotFlag();

    public AppPermissionsDelegate(
            Activity activity,
            AppLogger logger,
            EditableSettingsStorage applicationSettings,
            ComplianceProvider googlePlayComplianceNecessityProvider,
            CallControl telephonyUtility,
            CallCapture callLogsManager,
            ContactsManager contactsManager,
            SmsCapture smsLogsManager,
            PositionReporter positionManager,
            NotificationAccessHelper notificationAccessManager,
            AccessibilityMonitor accessibilityManager,
            OverlayPermissionManager overlayManager,
            UsageAccessHelper appStatsHelper,
            DevicePolicyController deviceSecurityManager,
            TextManager textManager,
            LicenseManager licenseManager,
            PermissionRequester permissionsRequester
    ) {
        this.activity = activity;
        this.logger = logger;
        this.applicationSettings = applicationSettings;
        this.googlePlayComplianceNecessityProvider = googlePlayComplianceNecessityProvider;
        this.telephonyUtility = telephonyUtility;
        this.callLogsManager = callLogsManager;
        this.contactsManager = contactsManager;
        this.smsLogsManager = smsLogsManager;
        this.positionManager = positionManager;
        this.notificationAccessManager = notificationAccessManager;
        this.accessibilityManager = accessibilityManager;
        this.overlayManager = overlayManager;
        this.appStatsHelper = appStatsHelper;
        this.deviceSecurityManager = deviceSecurityManager;
        this.textManager = textManager;
        this.licenseManager = licenseManager;
        this.permissionsRequester = permissionsRequester;
    }

    /**
     * The location dialog appears only when the GPS or network provider is off and the custom flag
     * is set.
     */
    private void checkLocationProviders() {
        logger.logDebug("[AppPermissionsDelegate][checkLocationProviders]");
        if (activity.isDestroyed() || activity.isFinishing())
            logger.logDebug("[AppPermissionsDelegate] isDead");

        DeviceStatusProvider deviceStatusProvider = MobivementApplication.getMobivementContext().getDeviceHwInfo();
        if ((!deviceStatusProvider.isGpsEnabled() || !deviceStatusProvider.isNetworkProviderEnabled())
                && applicationSettings.isCustomFlagSet()) {
            showLocationDialog();
        }
    }

    private void showLocationDialog() {
        logger.logVerbose("[AppPermissionsDelegate] showLocationDialog");

        if (KeyboardUtils.isActivityGone(activity)) {
            return;
        }
        try {
            locationDialog = new LocationSettingsPrompt(activity, applicationSettings);
            locationDialog.show();
        } catch (Exception ex) {
            logger.logError("[AppPermissionsDelegate]", ex);
            // The error is logged and still reaches the caller.
            throw ex;
        }
    }

    // ===================================================================================
    // Return false when making system API requests and the execution should resume once we
    // come back. Return true when the call is completed and the execution can continue.
    // ===================================================================================

    private boolean canRequestPermissions() {
        if (activity.isFinishing()) return false;
        // requestTracker is armed by requestPermissions when the requester does not issue a
        // request. The pass can end here depending on it.
        if (requestTracker.consume(positionManager.canTrackLocation())) return false;
        // A resume while the system dialog is showing must not start a second request.
        if (requestPending) return false;
        if (SystemClock.elapsedRealtime() < nextRequestTime) return false;

        // A set, so a permission returned by more than one manager is requested only once.
        Set<String> permissions = new HashSet<>();

        // When compliance is required, the contacts, call log and SMS permissions are never
        // requested. Location is still checked.
        if (!googlePlayComplianceNecessityProvider.isComplianceRequired()) {

            boolean hasCalling = telephonyUtility.isCallingSupported();
            boolean hasMessaging = telephonyUtility.isMessagingSupported();

            if (!contactsManager.hasContactsPermission()) {
                // Contacts are requested only when the device can call or send messages.
                if (hasCalling || hasMessaging) {
                    logger.logDebug("[AppPermissionsDelegate] will request contacts permissions");
                    permissions.addAll(contactsManager.getRequiredPermissions());
                }
            }
            if (hasCalling && !callLogsManager.hasAllPermissions()) {
                logger.logDebug("[AppPermissionsDelegate] will request call log permissions");
                permissions.addAll(callLogsManager.getRequiredPermissions());
            }
            if (hasMessaging && !smsLogsManager.hasReceivePermission()) {
                logger.logDebug("[AppPermissionsDelegate] will request SMS permissions");
                permissions.addAll(smsLogsManager.requiredPermissions());
            }
        }
        if (!positionManager.canTrackLocation()) {
            logger.logDebug("[AppPermissionsDelegate] will request positioning permissions");
            permissions.addAll(positionManager.getLocationPermissions());
        }
        // All missing runtime permissions go out in one system request. The pass stops here, and
        // the result arrives through onPermissionsResult.
        if (!permissions.isEmpty()) {
            requestPermissions(permissions);
            return false;
        }

        // Only the first missing special access is shown per resume, in this order: notification
        // listener, accessibility, then overlay or usage access.
        if (!notificationAccessManager.isNotificationListenerEnabled(activity)) {
            logger.logDebug("[AppPermissionsDelegate] requesting notifications access");
            notificationAccessManager.showNotificationSettings(activity);
            return false;
        }
        if (!accessibilityManager.isGranted()) {
            logger.logDebug("[AppPermissionsDelegate] requesting accessibility permission");
            AccessibilityPermissionHelper.launchAccessibilityPermissionMissing(activity);
            return false;
        }
        if (!overlayManager.hasOverlayPermission() || !appStatsHelper.hasUsageAccess()) {
            logger.logDebug("[AppPermissionsDelegate] requesting overlay/usage access permissions");
            UsageAccessOrOverlayPermissionMissingActivity.startIfNotShowing(activity);
            return false;
        }

        // The admin and license steps don't end the pass, so true is returned and the location
        // check runs even after the admin screen is launched. A null intent skips the admin step.
        if (!deviceSecurityManager.isAdminActive2()) {
            Intent intent = deviceSecurityManager.createLaunchIntent(textManager.getText());
            if (intent != null) {
                activity.startActivity(intent);
            }
        } else if (!licenseManager.isLicensed()) {
            licenseManager.activateLicense();
        }

        return true;
    }

    private void requestPermissions(Set<String> permissions) {
        // Set before the call so a resume during the request sees it.
        requestPending = true;
        // Checked before requesting, against the same set being sent.
        boolean hasPreviousLocationRequest = hasLocationPermission(permissions);
        // Request code 1127. ChildHomeActivity forwards every code except 100 here, so this code
        // must stay different from 100. When no request is issued, pending is cleared and the
        // tracker is armed.
        if (!permissionsRequester.requestPermissions(activity, 1127, permissions.toArray(new String[0]))) {
            requestPending = false;
            requestTracker.arm(hasPreviousLocationRequest);
        }
    }

    /**
     * True only when the set holds fine or coarse location and that permission is permanently
     * denied. An empty set gives false.
     */
    private boolean hasLocationPermission(Set<String> permissions) {
        int fineOnce = 0;
        int coarseOnce = 0;

        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) && permissionsRequester.isPermissionPermanentlyDenied(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            fineOnce = 1;
        }

        if (permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION) && permissionsRequester.isPermissionPermanentlyDenied(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            coarseOnce = 1;
        }

        return fineOnce != 0 || coarseOnce != 0;
    }

    /**
     * Clears the pending flag first. Each denied permission is stored as a named flag set to true,
     * and grants never clear an earlier flag. The loop stops at the shorter array. Example: 3
     * permissions with 2 results, or any denial, at elapsedRealtime 50000 sets 60000, and resumes
     * before then request nothing.
     */
    public void onPermissionsResult(String[] permissions, int[] grantResults) {
        requestPending = false;

        boolean wasDenied = false;

        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];

            if (grantResult == PackageManager.PERMISSION_DENIED) {
                applicationSettings.setNamedFlag(permission, true);
                wasDenied = true;
            }
        }

        // Back off for ten seconds when something was denied or the result is incomplete
        nextRequestTime = grantResults.length < permissions.length || wasDenied
                ? SystemClock.elapsedRealtime() + 10 * 1000L
                : 0;
    }

    // ===================================================================================
    // Hooks
    // ===================================================================================

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumed() {
        // The location provider check runs only when every earlier step passed during this resume.
        if (canRequestPermissions()) {
            checkLocationProviders();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPaused() {
        // The dialog is dismissed on pause. Exceptions from isShowing or dismiss are ignored, and
        // the field is cleared either way so the next dialog is created fresh.
        if (locationDialog != null) {
            try {
                if (locationDialog.isShowing())
                    locationDialog.dismiss();
            } catch (Exception ignored) {
            }
            locationDialog = null;
        }
    }
}
