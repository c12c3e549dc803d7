/*
 * Drives the kiosk WebView. Entering lockdown hides scrollbars and zoom, then loads either a given
 * URL or, after blanking the view, the kiosk template from the page provider; exitLockdown turns
 * those controls back on. Template loading runs off the UI thread on a private single-thread
 * executor through LoadKioskTask, and through NetworkStateListener when offline, and WebView calls
 * from there are posted to the supplied handler. The active flag is set false on entry and true on
 * exit, and back navigation reaches the WebView only while it is true.
 */
package com.jalvivex.mobivement.lockdown;

import app.policy.web.LockdownPage;
import app.policy.web.LockdownPageProvider;

import app.device.policy.InternetConnectionManager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import notifications.NotificationService;

import com.jalvivex.core.ui.ToastUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core2.AppLogger;
import app.settings.SettingsStorage;

public class LockdownController {
    /**
     * Package-private so LoadKioskTask and NetworkStateListener can use them.
     */
    final AppLogger logger;
    final NotificationService notificationService;
    final InternetConnectionManager internetConnectionManager;

    /**
     * Has one worker thread, so template loads run one after another in the order they were
     * submitted.
     */
    private final ExecutorService executor;
    private final WebView webView;
    private final Activity activity;
    private final Handler handler;
    private final SettingsStorage settings;
    private final LockdownPageProvider templateProvider;
    private boolean active;

    /**
     * Configures the WebView directly: JavaScript and DOM storage on, zoom allowed, the given
     * client and a plain WebChromeClient.
     */
    public LockdownController(Activity activity, WebView webView, WebViewClient webViewClient,
                              LockdownPageProvider templateProvider, Handler handler,
                              NotificationService notificationService, SettingsStorage settings, AppLogger logger,
                              InternetConnectionManager internetConnectionManager) {
        this.executor = Executors.newSingleThreadExecutor();

        this.activity = activity;
        this.webView = webView;
        this.templateProvider = templateProvider;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());

        this.handler = handler;

        this.notificationService = notificationService;
        this.settings = settings;
        this.logger = logger;
        this.internetConnectionManager = internetConnectionManager;
    }

    /**
     * Clears the view with an empty document before loading, so the previous page does not stay
     * visible. No task is submitted when the provider returns no page.
     */
    private void resetAndLoadKiosk() {
        webView.loadDataWithBaseURL("file://", "", "text/html", "utf-8", null);

        LockdownPage page = templateProvider.get();

        if (page != null) {
            executor.submit(new LoadKioskTask(this, page));
        }
    }

    public void goBackIfPossible() {
        if (isActive()) {
            webView.goBack();
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Asks the page for its HTML up to 49 times (i runs from 1 to 49), with no pause between
     * attempts. The first non-null result is posted to the handler and loaded with a null base
     * URL. If all 49 attempts return null, a long toast is posted instead. The WebView and toast
     * are touched only through handler.post, since this runs on the executor or in a notification
     * callback.
     */
    void loadTemplateWithRetry(LockdownPage page) {
        for (int i = 1; i < 50; ++i) {
            String pageHtml = page.getPageHtml();
            if (pageHtml != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadDataWithBaseURL(null, pageHtml, "text/html", "utf-8", null);
                    }
                });
                return;
            } else {
                logger.logInfo("Cannot load lockdown template. Attempt %d", i);
            }
        }


        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.makeToast(activity.getApplicationContext(), "Cannot load the kiosk due to network issues", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void restoreState(Bundle state) {
        webView.restoreState(state);
    }

    public void saveState(Bundle outState) {
        webView.saveState(outState);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Puts the WebView back into normal browsing with scrollbars, zoom and zoom controls. It also
     * adds a touch listener that gives the view focus on each press or release. The listener
     * returns false, so the WebView still handles the event itself.
     */
    void exitLockdown() {
        this.setActive(true);

        webView.getSettings().setSupportZoom(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.clearView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }

                        break;
                    default:
                        break;
                }

                return false;
            }
        });
    }

    /**
     * A null URL selects the kiosk template path.
     */
    public void enterKioskLockdown() {
        enterLockdown(null);
    }

    /**
     * The flag and WebView settings change on the calling thread, so this must be called on the UI
     * thread; a non-null URL is loaded through the handler rather than directly.
     */
    public void enterLockdown(final String url) {
        this.setActive(false);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.getSettings().setSupportZoom(false);

        if (url == null) {
            resetAndLoadKiosk();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }
    }
}
