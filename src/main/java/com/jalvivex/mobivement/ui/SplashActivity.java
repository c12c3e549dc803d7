/*
 * Launch screen that waits until the family list is updated or one second passes, then starts the
 * app's start intent and finishes. onResume registers for the familyUpdated broadcast and posts
 * the timeout; whichever comes first calls proceedToNextScreen, which cancels the timeout and
 * unregisters. When the app lock reports locked, onResume does neither, so the splash stays.
 */
package com.jalvivex.mobivement.ui;

import applock.AppLockManager;
import app.core.BroadcastActions;
import notifications.NotificationListener;
import notifications.NotificationService;
import app.util2.TagLogger;
import androidx.core.splashscreen.SplashScreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.wizard.WizardEnrollmentActivity;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity implements EmptyCallback, NotificationListener {

    @Inject
    NotificationService nservice;
    @Inject
    AppLockManager appLockManager;
    private final Handler handler;

    public SplashActivity(){
        // Any message on this handler counts as the timeout; message 0 is the only one posted
        // here.
        handler = new Handler(msg -> {
            MobivementApplication.getAppComponent().getLogger().logDebug("[Splash] Timeout expired, switching to list");
            proceedToNextScreen();
            return true;
        });
    }

    private void proceedToNextScreen(){
        // Removing the pending timeout keeps a broadcast-triggered call from being followed by a
        // second start one second later.
        handler.removeMessages(0);
        nservice.unregisterListener(this);
        Intent intent = MobivementApplication.getAppInstance().getStartIntent(this);

        if (intent == null) {
            MobivementApplication.getAppComponent().getLogger().logWarning("[Splash] current activity intent is null; falling back to enrollment");
            // Fall back to the enrollment screen.
            intent = new Intent(this, WizardEnrollmentActivity.class);
        }

        // An assist launch keeps its action on the forwarded intent.
        if ("android.intent.action.ASSIST".equals(getIntent().getAction())) {
            intent.setAction("android.intent.action.ASSIST");
        }

        startActivity(intent);
        finish();
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        // The condition always returns true, so the system splash stays until this activity
        // finishes.
        splashScreen.setKeepOnScreenCondition(() -> {return true;});
    }

    @Override
    public void onNotification(String code, Bundle data) {
        TagLogger.logDebug("Splash", "List loaded, switching to it");
        proceedToNextScreen();
    }

    @Override
    protected void onPause() {
        // Leaving the screen drops the broadcast listener; the posted timeout is not cancelled
        // here.
        nservice.removeListener(this, BroadcastActions.familyUpdated);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (appLockManager.isLocked()) {
            return;
        }

        nservice.addListener(BroadcastActions.familyUpdated, this);
        // Message 0 after 1000 ms is the fallback if no familyUpdated broadcast arrives.
        handler.sendEmptyMessageDelayed(0, 1000);
    }
}
