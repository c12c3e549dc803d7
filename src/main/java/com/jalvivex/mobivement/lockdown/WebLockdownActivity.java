/*
 * Kiosk screen that shows a lockdown web page in a WebView and keeps the user inside it. onCreate
 * builds a LockdownController on the shared executor and enters kiosk lockdown on the UI thread.
 * onResume, onNewIntent and any page-load error enter it again. LockdownWebViewClient passes every
 * navigation to NavigationResolver and calls exitLockdown when the resolver does not handle a URL.
 * Back goes through the controller, camera and search keys are swallowed, and a long press opens
 * the base class's disable dialog.
 */
package com.jalvivex.mobivement.lockdown;

import lockdown.LockdownException;
import navigation.NavigationResolver;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.policy.web.LockdownPageProvider;
import app.util2.ActivityOrientation;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementContext;

import java.util.concurrent.Executor;

public class WebLockdownActivity extends BaseLockdownActivity {
    /**
     * Created asynchronously in onCreate, so it can still be null in early callbacks; every use
     * checks it first.
     */
    private LockdownController lockdownController;

    private WebView webView;
    private LockdownWebViewClient webViewClient;
    private Handler handler;
    private NavigationResolver urlFilter;
    private LockdownPageProvider templateProvider;

    /**
     * Passes the base class's notification service, settings and logger, so super.onCreate must
     * have run first.
     */
    private LockdownController createController() {
        return new LockdownController(this, webView, webViewClient, templateProvider, handler,
                notificationService, applicationSettings, logger, MobivementApplication.getMobivementContext().getInternetConnectionManager());
    }

    private void attachActivityHelper() {
        ActivityOrientation.applyTabletOrientation(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockdown);

        webView = findViewById(R.id.kioskview);

        MobivementContext applicationContext = MobivementApplication.getMobivementContext();

        Executor executor = applicationContext.getExecutorService();

        webViewClient = new LockdownWebViewClient();
        // Created on the UI thread here, so the runnables the controller posts run on the UI
        // thread.
        handler = new Handler();
        PackageManager packageManager = getPackageManager();
        urlFilter = new NavigationResolver(getApplicationContext(), packageManager);

        templateProvider = applicationContext.getWebLockdownPolicyProvider();

        logger.logDebug("[LockdownActivity] onCreate");

        // The controller is built on the executor, and saved WebView state is restored there
        // before lockdown is entered. enterKioskLockdown is sent back to the UI thread with
        // runOnUiThread.
        executor.execute(() -> {
            LockdownController controller = lockdownController = createController();

            if (savedInstanceState != null) {
                controller.restoreState(savedInstanceState);
            }
            if (lockdownController != null) {
                runOnUiThread(() -> lockdownController.enterKioskLockdown());
            }

        });

        webView.setOnLongClickListener(view -> {
            requestDisable();
            return true;
        });
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Dialog id 1 is an indeterminate progress dialog; other ids go to the default
        // implementation.
        if (id == 1) {
            ProgressDialog progress = new ProgressDialog(this);
            progress.setIndeterminate(true);
            return progress;
        }

        return super.onCreateDialog(id, args);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back never leaves the activity: it returns true even when the controller cannot go
            // back or is not built yet.
            case KeyEvent.KEYCODE_BACK:
                if (lockdownController != null) {
                    lockdownController.goBackIfPossible();
                }
                return true;
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_SEARCH:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        logger.logDebug("[LockdownWebViewClient][onNewIntent]");
        super.onNewIntent(intent);

        if (lockdownController != null) {
            lockdownController.enterKioskLockdown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        logger.logDebug("[LockdownActivity] onResume");

        // If the controller is not built yet, onCreate's task enters lockdown once it is.
        if (lockdownController != null) {
            lockdownController.enterKioskLockdown();
            attachActivityHelper();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (lockdownController != null) {
            lockdownController.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Reports page events back to the activity and filters every navigation through urlFilter.
     */
    class LockdownWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            logger.logDebug("[LockdownWebViewClient][onPageFinished]");

            if ("about:blank".equals(url) && lockdownController != null) {
                logger.logDebug("[LockdownWebViewClient][onPageFinished] Navigated to blank page");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            logger.logDebug("[LockdownWebViewClient][onReceivedError] Get error from URL %s - %s", failingUrl, description);

            // Any load error returns the view to the kiosk template.
            if (lockdownController != null) {
                lockdownController.enterKioskLockdown();
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // The host and realm are passed to showDialog with id 2 in a bundle.
            Bundle bundle = new Bundle();
            bundle.putString("host", host);
            bundle.putString("realm", realm);
            showDialog(2, bundle);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Pages with an SSL error are never loaded, because cancel stops the request.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Starts as true, so a LockdownException from the resolver counts as handled and
            // blocks the URL without leaving lockdown. Returning true stops the WebView from
            // loading the URL itself; when false, the controller first leaves lockdown and the
            // WebView then loads it.
            boolean handled = true;

            try {
                handled = urlFilter.handleNavigation(url);
            } catch (LockdownException ignored) {
            }

            if (!handled && lockdownController != null) {
                lockdownController.exitLockdown();
            }

            return handled;
        }
    }

}
