package com.jalvivex.mobivement.purchase;

import static com.jalvivex.mobivement.host.ParentHomeScreens.listedTitles;
import static com.jalvivex.mobivement.host.ParentHomeScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jalvivex.mobivement.host.ParentHomeFamily;
import com.jalvivex.mobivement.host.PurchaseFamily;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.ui.map.CompositeMapActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The parent's device list, finding children without a licence, restores purchases from the
 * store: with no store nothing is restored, and the restore ends by reporting the payments kept
 * on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRestoreTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void unlicensedChildrenStartARestoreThatFindsNothingAndReportsTheKeptPayment() throws Exception {
        PurchaseFamily family = new PurchaseFamily();
        PurchaseStorage storage = PaymentReportTest.storage();
        PaymentReportTest.store(storage, ParentHomeFamily.token(family.family.parent),
                ParentHomeFamily.token(family.family.firstChild), "token-kept");

        CompositeMapActivity home = Robolectric.buildActivity(CompositeMapActivity.class).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        waitUntil(() -> listedTitles(list).size() == 2 && storage.getActivePayments().isEmpty());

        assertEquals("token-kept", server.server().getState().payments().get(0).get("TransactionId").getAsString());
        assertTrue(storage.getStartedPurchaseFlows().isEmpty());
    }
}
