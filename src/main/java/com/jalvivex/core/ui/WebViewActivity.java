/*
 * Shows one web page, taken from the launch intent's data URI, in a full-screen WebView, but only
 * with internet available and a host that passes the dashboard URL check; a bad URI shows a toast
 * and finishes, and a missing one just finishes. While browsing, links in the two app schemes
 * start the app's own activity, and links to other hosts are refused with a toast. Page titles
 * become the activity title, and a JavaScript bridge lets the page open preferences in
 * license-purchase mode. Back walks the WebView history first, and pausing reloads the starting
 * URL.
 */
package com.jalvivex.core.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.core.AppComponentBase;
import app.core.ServiceActions;
import app.core2.AppLogger;
import app.device.policy.DashboardUrlChecker;
import app.device.policy.InternetConnectionManager;
import text.TextManager;

import com.jalvivex.core.android.BaseMaterialActivity;
import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.lifetime.BaseApplication;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

public class WebViewActivity extends BaseMaterialActivity implements EmptyCallback {

    /**
     * Compared exactly and case-sensitively with the text before the first colon of a link.
     */
    private static final List allowedSchemes = Arrays.asList("tvidiadrivesafe", "vionikasafedriver");

    /**
     * Posts the first load so it runs after onCreate returns.
     */
    private final Handler handler = new Handler();
    private AppLogger logger;
    /**
     * Set only when the launch URI passes the host check; onPause reloads it.
     */
    private String currentUrl;
    private DashboardUrlChecker urlChecker;

    private WebView webView;
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            String title = view.getTitle();
            setTitle(title);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            logger.logInfo("An HTTP error occurred by url %s: %s", failingUrl, description);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handler already cancels; the explicit cancel keeps the load stopped on
            // any certificate error.
            super.onReceivedSslError(view, handler, error);

            logger.logInfo("An SSL error occurred: %s", error);
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains(":")) {
                int index = url.indexOf(":");
                if (index > 0) {
                    String scheme = url.substring(0, index);
                    // The app's own schemes open the app instead of the page
                    if (allowedSchemes.contains(scheme)) {
                        // Returning true keeps the WebView from loading the link itself.
                        startActivity(ServiceActions.appUriActivityIntent);
                        return true;
                    }

                    try {
                        URI uri = new URI(url);
                        // A URI with no host, such as 'mailto:a@b', is refused just like a
                        // disallowed host.
                        if (uri.getHost() == null || !urlChecker.isAllowedHost(uri.getHost())) {
                            ToastUtils.makeToast(getApplicationContext(), "Cannot open this url", Toast.LENGTH_LONG).show();
                            return true;
                        }
                    } catch (URISyntaxException ex) {
                        logger.logInfo("Cannot parse webview url: %s", ex.getMessage());
                        ToastUtils.makeToast(getApplicationContext(), "Cannot open this url", Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
            }

            return false;
        }
    };

    /**
     * Applies the same host rule as link handling, without the scheme step; onCreate uses it for
     * the launch URI.
     */
    private boolean isAllowedUrl(String url) {
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            return host != null && urlChecker.isAllowedHost(host);
        } catch (URISyntaxException ex) {
            logger.logInfo("Cannot parse webview url: %s", ex.getMessage());
            return false;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView view) {
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        // Scale 1 together with the wide viewport and overview mode fits the page to the screen
        // width.
        view.setInitialScale(1);

        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setGeolocationEnabled(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // Every page this WebView loads can call JsBridge as the global object wvjs.
        view.addJavascriptInterface(new JsBridge(), "wvjs");
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, since window features cannot be
        // requested after content is added.
        if (getIntent().getBooleanExtra("hideTitle", false)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        setContentView(webView);

        AppComponentBase app = BaseApplication.getInstance().getFeatureComponent();

        logger = app.getLogger();
        TextManager textManager = app.getTextManager();
        app.getBaseStorageProvider().getStorage();
        urlChecker = app.getDashboardUrlChecker();
        app.getMenuHandler();
        InternetConnectionManager internetConnectionManager = app.getInternetConnectionManager();

        // Without internet the WebView is never configured or loaded, and the activity stays open
        // on an empty view.
        if (!internetConnectionManager.refreshHasInternet()) {
            logger.logWarning("[WebViewActivity] No internet. ts=%d thread=%s %s", System.currentTimeMillis(), Thread.currentThread().getName(), internetConnectionManager.getNetworkState().describe());
            ToastUtils.makeToast(this, textManager.getNoInternetText(), Toast.LENGTH_SHORT).show();
        } else {
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(webViewClient);
            configureWebView(webView);

            webView.clearView();
            // A missing URI finishes at once with no message; a disallowed one shows a toast
            // first.
            if (getIntent().getData() != null) {
                String url = getIntent().getData().toString();
                if (isAllowedUrl(url)) {
                    currentUrl = url;
                    handler.post(() -> {
                        webView.loadUrl(currentUrl);
                    });
                } else {
                    ToastUtils.makeToast(getApplicationContext(), "Cannot open this url", Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        webView.destroy();
    }

    @Override
    protected void onPause() {
        // Go back to the initial url when leaving
        webView.loadUrl(currentUrl);
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds the back/forward list from the bundle filled by onSaveInstanceState.
        webView.restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    final class JsBridge {
        @JavascriptInterface
        public void buyLicense() {
            // Cloned so the buyLicense extra is not written into the shared static intent.
            Intent intent = (Intent) ServiceActions.startPreferencesIntent.clone();
            intent.putExtra("buyLicense", true);
            startActivity(intent);
        }
    }
}
