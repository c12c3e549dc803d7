package com.jalvivex.mobivement.purchase;

import static com.jalvivex.mobivement.host.ParentHomeScreens.deviceCard;
import static com.jalvivex.mobivement.host.ParentHomeScreens.listedTitles;
import static com.jalvivex.mobivement.host.ParentHomeScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.ParentHomeFamily;
import com.jalvivex.mobivement.host.PurchaseFamily;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.ui.map.CompositeMapActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A payment stored on the device is reported to the server when the purchase screen sets up its
 * payments; it is dropped once the server accepts it and kept while the server refuses it. An
 * accepted payment grants no licence: the child stays on its trial.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentReportTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void anAcceptedPaymentIsDroppedAndLeavesTheChildOnItsTrialAndARefusedOneIsKept() throws Exception {
        PurchaseFamily family = new PurchaseFamily();
        Intent buy = family.buyForFirstChild();
        Robolectric.buildActivity(PurchaseActivity.class, buy).setup();
        PurchaseStorage storage = storage();
        String parent = ParentHomeFamily.token(family.family.parent);
        store(storage, parent, ParentHomeFamily.token(family.family.firstChild), "token-accepted");
        store(storage, parent, "no-such-device", "token-refused");

        Robolectric.buildActivity(PurchaseActivity.class, buy).setup();
        waitUntil(() -> storage.getActivePayments().size() == 1);

        List<JsonObject> payments = server.server().getState().payments();
        assertEquals(1, payments.size());
        assertEquals("token-accepted", payments.get(0).get("TransactionId").getAsString());
        assertEquals("token-refused", storage.getActivePayments().get(0).getToken());

        // the server can't check the payment with a store, so the child's card still offers to buy
        CompositeMapActivity home = Robolectric.buildActivity(CompositeMapActivity.class).setup().get();
        SwipeRefreshLayout refresh = home.findViewById(R.id.swiperefresh);
        waitUntil(() -> !refresh.isRefreshing() && listedTitles(home.findViewById(android.R.id.list)).size() == 2);
        assertEquals(View.VISIBLE, deviceCard(home.getWindow().getDecorView(), "Anna's phone")
                .findViewById(R.id.device_lock_button).getVisibility());
    }

    /** The device's purchase store, over the settings store the app keeps it in. */
    static PurchaseStorage storage() {
        PurchaseActivity injected = new PurchaseActivity();
        MobivementApplication.getInstance().getComponent().inject(injected);
        return new PurchaseStorage(injected.storageProvider.getSettingsStore(), injected.logger);
    }

    /** A consumed store purchase of a single licence for the target, as the billing flow keeps it. */
    static void store(PurchaseStorage storage, String deviceToken, String target, String token) throws Exception {
        Purchase purchase = new Purchase(new JSONObject().put("orderId", "order-" + token)
                .put("productId", billing.LicenseType.SINGLE_LICENSE_FIRST_PURCHASE.purchaseSku)
                .put("purchaseToken", token).put("purchaseTime", 1000L).put("purchaseState", 1).toString(), "");
        assertTrue(storage.addPurchase(purchase, deviceToken, target, "api"));
        assertTrue(storage.markConsumed(purchase));
    }
}
