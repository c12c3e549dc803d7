package com.jalvivex.core.appmgmt;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityWindowInfo;

import java.util.List;

import app.core.AppComponentBase;
import app.core.BroadcastActions;
import com.jalvivex.core.lifetime.BaseApplication;
import notifications.NotificationService;

/**
 * Accessibility service that watches window changes and turns them into foreground events on the
 * app's event bus: foregroundAppChanged (package, and activity under EXTRA_ACTIVITY),
 * foregroundAppChangedToRecentApps, foregroundAppChangedToDateTime, foregroundAppChangedToDeviceAdmin
 * (the system's device-admin screens), notificationAreaExpanded and
 * pictureInPictureModeActivated. Its connection and unbinding are posted as accStateChanged.
 */
public class WindowChangeDetectingService extends AccessibilityService {

    /** Extra of foregroundAppChanged that carries the activity class, when one is known. */
    public static final String EXTRA_ACTIVITY = "activity";

    private static final String SYSTEM_UI = "com.android.systemui";
    private static final String PREFERENCES = "window_change_detecting_service";
    private static final String KEY_ENABLED = "enabled";

    private String lastPackage;
    private String lastActivity;
    private boolean pictureInPictureShown;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        AccessibilityServiceHolder.getInstance().setService(this);
        SharedPreferences preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        // Already marked enabled means the service was on before this connection (a restart of
        // the process or the device), which is the initial observation of an enabled service.
        boolean initialObservation = preferences.getBoolean(KEY_ENABLED, false);
        preferences.edit().putBoolean(KEY_ENABLED, true).apply();
        postStateChanged(true, initialObservation);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, false).apply();
        AccessibilityServiceHolder.getInstance().clearService(this);
        postStateChanged(false, false);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        AccessibilityServiceHolder.getInstance().clearService(this);
        super.onDestroy();
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null) {
            return;
        }
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOWS_CHANGED) {
            checkPictureInPicture();
            return;
        }
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                || event.getPackageName() == null) {
            return;
        }
        final String packageName = event.getPackageName().toString();
        final String className = event.getClassName() == null ? null : event.getClassName().toString();
        onWindowStateChanged(packageName, className);
    }

    void onWindowStateChanged(String packageName, String className) {
        final NotificationService bus = getBus();
        if (bus == null) {
            return;
        }

        if (SYSTEM_UI.equals(packageName)) {
            if (className != null && className.toLowerCase().contains("recents")) {
                bus.fireNotification(BroadcastActions.foregroundAppChangedToRecentApps);
            } else {
                bus.fireNotification(BroadcastActions.notificationAreaExpanded);
            }
            return;
        }

        // Windows that are not activities (dialogs, toasts, keyboards, this app's own block
        // screen) keep the activity seen last. Such a window counts as a new foreground app only
        // when it belongs to another app that can be launched.
        String activityName = isActivity(packageName, className) ? className : null;
        if (activityName == null && (packageName.equals(lastPackage)
                || packageName.equals(getPackageName())
                || getPackageManager().getLaunchIntentForPackage(packageName) == null)) {
            return;
        }
        if (packageName.equals(lastPackage) && activityName.equals(lastActivity)) {
            return;
        }
        lastPackage = packageName;
        lastActivity = activityName;

        if (activityName != null && activityName.contains("DateTimeSettings")) {
            bus.fireNotification(BroadcastActions.foregroundAppChangedToDateTime);
        }
        if (activityName != null && activityName.contains("DeviceAdmin")) {
            bus.fireNotification(BroadcastActions.foregroundAppChangedToDeviceAdmin);
        }

        Bundle extras = new Bundle();
        extras.putString(BroadcastActions.foregroundAppChangedExtra, packageName);
        extras.putString(EXTRA_ACTIVITY, activityName);
        bus.fireNotification(BroadcastActions.foregroundAppChanged, extras);
    }

    private boolean isActivity(String packageName, String className) {
        if (className == null) {
            return false;
        }
        try {
            return getPackageManager().getActivityInfo(new ComponentName(packageName, className), 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void checkPictureInPicture() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        boolean shown = false;
        try {
            List<AccessibilityWindowInfo> windows = getWindows();
            for (AccessibilityWindowInfo window : windows) {
                if (window.isInPictureInPictureMode()) {
                    shown = true;
                    break;
                }
            }
        } catch (RuntimeException e) {
            return;
        }
        // Only the change to picture-in-picture is posted, not every window update while it lasts.
        if (shown && !pictureInPictureShown) {
            NotificationService bus = getBus();
            if (bus != null) {
                bus.fireNotification(BroadcastActions.pictureInPictureModeActivated);
            }
        }
        pictureInPictureShown = shown;
    }

    private void postStateChanged(boolean enabled, boolean initialObservation) {
        NotificationService bus = getBus();
        if (bus == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putBoolean("Extra", enabled);
        extras.putBoolean("AccessibilityInitialObservation", initialObservation);
        bus.fireNotification(BroadcastActions.accStateChanged, extras);
    }

    private NotificationService getBus() {
        try {
            AppComponentBase component = BaseApplication.getInstance().getFeatureComponent();
            return component == null ? null : component.getNotificationService();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
