/*
 * Waits for the overlay permission to be granted while an activity is alive, then brings a target
 * activity to the front. The constructor registers this object as a lifecycle observer of the
 * given activity, and startWatching begins the wait. The ON_DESTROY handler stops the wait and
 * drops the activity reference.
 */
package com.jalvivex.core.ui;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.util.RxSchedulers;

import com.jalvivex.core.android.OverlayPermissionManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class OverlayPermissionActivationListener implements LifecycleObserver {

    private final OverlayPermissionManager permissionChecker;
    private final Class targetActivity;
    private AppCompatActivity activity;
    private AppOpsManager appOpsManager;
    private AppOpsManager.OnOpChangedListener opChangedListener = null;
    private boolean notified = false;
    private Disposable subscription;

    /**
     * Registering here means that cleanup on destroy needs no extra call from the owning activity.
     */
    public OverlayPermissionActivationListener(AppCompatActivity activity, OverlayPermissionManager permissionChecker, Class targetActivity) {
        this.activity = activity;
        this.appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        activity.getLifecycle().addObserver(this);
        this.permissionChecker = permissionChecker;
        this.targetActivity = targetActivity;
    }

    private boolean usePolling() {
        return true;
    }

    /**
     * Must be called after construction; nothing is watched until then.
     */
    public void startWatching() {
        if (usePolling()) {
            // Observable.interval ticks every 500 ms, so the check repeats until permission is granted.
            subscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .share()
                    .compose(RxSchedulers.observableSchedulers())
                    .subscribe(tick -> {
                                // interval emits its first tick one period after subscribing, so
                                // the subscription field is already assigned by the time this
                                // lambda can dispose it.
                                if (permissionChecker.hasOverlayPermission()) {
                                    launchTargetActivity();
                                    subscription.dispose();
                                }
                    });
        } else {
            opChangedListener = (op, packageName) -> {
                if (activity.getPackageName().equals(packageName)
                        && AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW.equals(op)) {
                    // The callback fires twice per change; react only to the first one
                    notified = !notified;
                    if (notified) {
                        launchTargetActivity();
                        appOpsManager.stopWatchingMode(opChangedListener);
                        opChangedListener = null;
                    }
                }
            };
            appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, null, opChangedListener);
        }
    }

    private void launchTargetActivity() {
        Intent i = new Intent(activity, targetActivity);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target to the front
        // instead of creating another one.
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(i);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onListenerActivityDestroyed() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        } else if (opChangedListener != null) {
            appOpsManager.stopWatchingMode(opChangedListener);
        }
        // Nulling the activity and subscription releases them, so this observer does not keep the
        // activity alive after destroy.
        activity = null;
        subscription = null;
    }
}
