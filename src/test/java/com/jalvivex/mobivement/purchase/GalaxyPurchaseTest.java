package com.jalvivex.mobivement.purchase;

import static com.jalvivex.mobivement.host.ParentHomeScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.GalaxyStoreApplication;
import com.jalvivex.mobivement.host.PurchaseFamily;
import com.jalvivex.mobivement.host.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Installed from the Galaxy Store, the purchase screen asks that store for its catalogue; with the
 * store absent the screen ends in its error and no purchase is made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GalaxyStoreApplication.class)
public class GalaxyPurchaseTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void withoutTheStoreTheBuyFlowEndsInTheCatalogueError() throws Exception {
        PurchaseFamily family = new PurchaseFamily();
        PurchaseActivity screen = Robolectric.buildActivity(PurchaseActivity.class, family.buyForFirstChild()).setup().get();
        assertTrue(screen.purchaseManager instanceof GalaxyPurchaseManager);

        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Galaxy Store is not available on this device.", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertFalse(screen.optionsView.isEnabled());
        assertTrue(server.server().getState().payments().isEmpty());
    }
}
