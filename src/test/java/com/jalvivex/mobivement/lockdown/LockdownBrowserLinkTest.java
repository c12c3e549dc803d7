package com.jalvivex.mobivement.lockdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalvivex.core.ui.WebViewActivity;
import com.jalvivex.mobivement.ui.WebViewWithMenuActivity;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import navigation.NavigationResolver;

/**
 * A browser: link of a lockdown page opens the app's web view, which loads the sites of the
 * dashboard policy (120), their subdomains included, and refuses any other host.
 */
@RunWith(RobolectricTestRunner.class)
public class LockdownBrowserLinkTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aBrowserLinkOpensOnlyTheDashboardsSites() throws Exception {
        final MobivementApplication application = MobivementApplication.getInstance();
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(120, 81, new JSONObject().put("Items", new JSONArray()
                .put(new JSONObject().put("Title", "Kids site").put("Action", 10).put("Payload", "https://kids.example.org"))));
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitForNextCheckIn();

        assertTrue(new NavigationResolver(application, application.getPackageManager())
                .handleNavigation("browser://games.kids.example.org/play"));
        final Intent link = shadowOf(application).getNextStartedActivity();
        assertEquals(WebViewWithMenuActivity.class.getName(),
                application.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        final WebViewActivity activity = Robolectric.buildActivity(WebViewWithMenuActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        final WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        final ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://games.kids.example.org/play", shadow.getLastLoadedUrl());

        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://kids.example.org/more"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example.com/"));
    }
}
