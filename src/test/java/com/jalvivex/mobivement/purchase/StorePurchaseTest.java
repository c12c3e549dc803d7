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
 * The purchase screen opened from a child's buy button asks the store that installed the app (the
 * Play store, or the Galaxy Store) for its catalogue; with that store absent the screen ends in its
 * error and no purchase is made.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePurchaseTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void withoutThePlayStoreTheBuyFlowEndsInTheCatalogueError() throws Exception {
        buyEndsInTheCatalogueError(GooglePurchaseManager.class, "Billing service unavailable on device.");
    }

    @Test
    @Config(application = GalaxyStoreApplication.class)
    public void installedFromTheGalaxyStoreWithoutItTheBuyFlowEndsInTheCatalogueError() throws Exception {
        buyEndsInTheCatalogueError(GalaxyPurchaseManager.class, "Galaxy Store is not available on this device.");
    }

    private void buyEndsInTheCatalogueError(Class<?> store, String error) throws Exception {
        PurchaseFamily family = new PurchaseFamily();
        PurchaseActivity screen = Robolectric.buildActivity(PurchaseActivity.class, family.buyForFirstChild()).setup().get();
        assertTrue(store.isInstance(screen.purchaseManager));

        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(error, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertFalse(screen.optionsView.isEnabled());
        assertTrue(server.server().getState().payments().isEmpty());
    }
}
