package com.jalvivex.mobivement.ui.childmanagement;

import static com.jalvivex.mobivement.host.CommandsFamily.await;
import static com.jalvivex.mobivement.host.CommandsFamily.body;
import static com.jalvivex.mobivement.host.CommandsFamily.post;
import static com.jalvivex.mobivement.host.CommandsFamily.that;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.ManagedChild;
import com.jalvivex.mobivement.ui.childmanagement.chooseappstate.ChooseAppStateActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The parent's app list shows the state each of the child's apps has, and a state picked for an
 * app is the policy the server then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsManagementTest {

    @Rule
    public ManagedChild child = new ManagedChild();

    @Test
    public void aStatePickedForAnAppIsTheBlockedAppsPolicyTheServerHolds() throws Exception {
        // the child's app reports its apps
        JsonObject apps = body("DeviceToken", child.family.childToken(), "Lang", "en");
        JsonArray list = new JsonArray();
        list.add(body("BundleId", "com.example.books", "Title", "Books", "Version", "1", "IsSystem", false));
        list.add(body("BundleId", "com.example.game", "Title", "Game", "Version", "1", "IsSystem", false));
        // an allowed app whose id begins the blocked game's id
        list.add(body("BundleId", "com.example", "Title", "Home", "Version", "1", "IsSystem", false));
        apps.add("Applications", list);
        post("DeviceStatus/SendApplications", apps);
        child.apply(10, 0, null, "com.example.game");

        AppsManagementActivity screen = ManagedChild.open(AppsManagementActivity.class,
                AppsManagementActivity.createIntent(MobivementApplication.getInstance(), child.device()));
        RecyclerView rows = screen.findViewById(R.id.apps_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder books = rows.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder game = rows.findViewHolderForAdapterPosition(1);
        assertEquals(screen.getString(R.string.app_state_allowed), ((TextView) books.itemView.findViewById(R.id.stateTextViewId)).getText().toString());
        assertEquals(screen.getString(R.string.app_state_blocked), ((TextView) game.itemView.findViewById(R.id.stateTextViewId)).getText().toString());

        books.itemView.findViewById(R.id.stateButtonBarId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ChooseAppStateActivity picker = Robolectric.buildActivity(ChooseAppStateActivity.class, request.intent).setup().get();
        picker.findViewById(R.id.deniedRadioButton).performClick();
        ((Toolbar) picker.findViewById(R.id.toolbarChooseAppState)).getMenu().performIdentifierAction(R.id.saveAppStateMenuItem, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // the changes are sent after a short pause
        await(that(() -> child.policy(10).getAsJsonArray("Content").size() == 2));
        Set<String> blocked = new HashSet<>();
        child.policy(10).getAsJsonArray("Content").forEach(item -> blocked.add(item.getAsString()));
        assertEquals(Set.of("com.example.books", "com.example.game"), blocked);
    }
}
