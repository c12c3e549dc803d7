/*
 * Screen shown when the overlay permission or usage access is missing; it sends the user to the
 * home screen once both are granted. A static flag stops startIfNotShowing from opening a second
 * copy. The grant button requests the overlay permission first, then usage access. Completion is
 * detected from three places: a registered notification listener, onResume after returning from
 * settings, and the grant button itself. Each of them ends in launchTargetAndFinish.
 */
package com.jalvivex.mobivement.ui;

import app.control.UsageAccessHelper;
import app.core.BroadcastActions;

import notifications.NotificationListener;
import notifications.NotificationService;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.android.OverlayPermissionManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvivex.core.lifetime.BaseApplication;
import com.jalvivex.core.ui.OverlayPermissionActivationListener;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;

import javax.inject.Inject;

public class UsageAccessOrOverlayPermissionMissingActivity extends BaseActivity implements NotificationListener, EmptyCallback {
    /**
     * Shared by all instances. It is set in onCreate and cleared in onDestroy, in onPause when
     * finishing, and in launchTargetAndFinish.
     */
    private static boolean isShowing;

    @Inject
    OverlayPermissionManager overlayManager;
    @Inject
    UsageAccessHelper appStatsHelper;
    @Inject
    NotificationService notificationService;

    /**
     * NEW_TASK is always added because startIfNotShowing may be called with a non-activity
     * context.
     */
    private static Intent createIntent(Context context) {
        Intent intent = new Intent(context, UsageAccessOrOverlayPermissionMissingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_access_or_overlay_permission_missing);
        isShowing = true;
        // Listening for this broadcast lets the screen close itself when the permission state
        // changes while it is open.
        notificationService.registerListener(BroadcastActions.notificationAccessAppsChangedSecond, this);
        findViewById(R.id.laterButton).setOnClickListener(v -> finish());
        findViewById(R.id.grantButton).setOnClickListener(v -> checkPermissionsAndProceed());
    }

    /**
     * Each call requests at most one permission. With overlay missing it requests overlay and
     * watches for activation; only when overlay is present does it ask for usage access. The user
     * may have to tap the button twice.
     */
    private void checkPermissionsAndProceed() {
        if (!overlayManager.hasOverlayPermission()) {
            overlayManager.requestPermission(this);
            new OverlayPermissionActivationListener(this, overlayManager, getClass()).startWatching();
            return;
        }
        if (!appStatsHelper.hasUsageAccess()) {
            appStatsHelper.initialize(this);
            return;
        }
        // The listener is removed before leaving so that a later notification cannot launch the
        // home screen a second time.
        notificationService.unregisterListener(this);
        launchTargetAndFinish();
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    protected void onDestroy() {
        isShowing = false;
        notificationService.unregisterListener(this);
        super.onDestroy();
    }

    /**
     * Both permissions are checked here; the notification's name and params are ignored.
     */
    @Override
    public void onNotification(String name, Bundle params) {
        if (overlayManager.hasOverlayPermission() && appStatsHelper.hasUsageAccess()) {
            launchTargetAndFinish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag only when finishing keeps it set while the user is away in a settings
        // screen, which blocks duplicate launches.
        if (isFinishing()) {
            isShowing = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a settings screen lands here, so a grant done there is picked up without
        // another button press.
        if (overlayManager.hasOverlayPermission() && appStatsHelper.hasUsageAccess()) {
            notificationService.unregisterListener(this);
            launchTargetAndFinish();
        }
    }

    /**
     * The flag is cleared before finish so that startIfNotShowing works again right away.
     */
    private void launchTargetAndFinish() {
        startActivity(BaseApplication.getInstance().getHomeIntent(this));
        isShowing = false;
        finish();
    }

    /**
     * Not synchronized; two quick calls made before onCreate sets the flag can both start the
     * activity.
     */
    public static void startIfNotShowing(Context context) {
        if (isShowing) {
            return;
        }
        context.startActivity(createIntent(context));
    }
}
