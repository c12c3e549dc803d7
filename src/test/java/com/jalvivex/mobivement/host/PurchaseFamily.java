package com.jalvivex.mobivement.host;

import static com.jalvivex.mobivement.host.ParentHomeScreens.deviceCard;
import static com.jalvivex.mobivement.host.ParentHomeScreens.listedTitles;
import static com.jalvivex.mobivement.host.ParentHomeScreens.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.map.CompositeMapActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The parent's device with two children on the stand-in server; the buy button of the first
 * child's card gives the purchase screen's intent (an undeclared screen fails to start, as on a
 * device).
 */
public class PurchaseFamily {

    public final ParentHomeFamily family;

    public PurchaseFamily() throws Exception {
        family = new ParentHomeFamily();
        family.enrollParent();
    }

    /** Clicks the first child's buy button on the parent's home and answers the started intent. */
    public Intent buyForFirstChild() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CompositeMapActivity home = Robolectric.buildActivity(CompositeMapActivity.class).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        waitUntil(() -> listedTitles(list).size() == 2);
        shadowOf(app).checkActivities(true);
        deviceCard(home.getWindow().getDecorView(), "Anna's phone").findViewById(R.id.device_lock_button).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // the host has no package installer to answer a later screen's permission request
        shadowOf(app).checkActivities(false);
        return shadowOf(app).getNextStartedActivity();
    }
}
