package com.jalvivex.mobivement.lockdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.LockdownFiles;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * A web lockdown policy (10110) from the server opens the lockdown screen with the server's
 * template, its items' titles, icons and links filled in; a tapped tel: link places the call.
 * Removing the policy ends the lockdown.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLockdownTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theLockdownPolicyOpensTheServersPageWhoseLinksActUntilItIsRemoved() throws Exception {
        final MobivementApplication application = MobivementApplication.getInstance();
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        LockdownFiles.put("kiosk/page.html", "<a href=\"##action0##\"><img src=\"##icon0##\">##title0##</a>##title1##");
        final String icon = LockdownFiles.put("icons/phone.png", "png");
        family.applyPolicy(10110, 61, new JSONObject().put("Template", "kiosk/page.html").put("Orientation", 1)
                .put("Items", new JSONArray().put(new JSONObject().put("Title", "Call mum").put("Icon", icon)
                        .put("Action", 30).put("Payload", "tel:5551234"))));

        PolicyServerHelper.checkIn();
        final Intent[] opened = new Intent[1];
        PolicyServerHelper.waitFor(() -> (opened[0] = shadowOf(application).getNextStartedActivity()) != null
                && WebLockdownActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        final WebLockdownActivity activity = Robolectric.buildActivity(WebLockdownActivity.class, opened[0]).setup().get();
        final WebView webView = activity.findViewById(R.id.kioskview);
        final ShadowWebView shadow = shadowOf(webView);
        PolicyServerHelper.waitFor(() -> shadow.getLastLoadDataWithBaseURL() != null
                && shadow.getLastLoadDataWithBaseURL().data.contains("Call mum"));
        final String page = shadow.getLastLoadDataWithBaseURL().data;
        assertEquals("<a href=\"tel:5551234\"><img src=\"file://" + application.getFilesDir()
                + "/lockdown/lockdown_images/phone.png\">Call mum</a>\n", page);

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:5551234"));
        final Intent call = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());

        // removing the policy ends the lockdown
        final ComponentName screen = new ComponentName(application, WebLockdownActivity.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, application.getPackageManager().getComponentEnabledSetting(screen));
        family.deletePolicy(10110);
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitFor(() -> application.getPackageManager().getComponentEnabledSetting(screen)
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        assertTrue(MobivementApplication.getMobivementContext().getStorageProvider().getBodyLimits().getTokenSet(10110).isEmpty());
    }
}
