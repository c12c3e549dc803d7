package dashboard;

import app.core2.AppLogger;
import app.policy.vanilla.LockdownMenuItem;

import com.jalvivex.core.model.MenuItemList;
import com.jalvivex.core.model.PolicyModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The items of the dashboard policy (120): always-allowed apps (action 20), phone numbers
 * (action 30) and the like, read from its "Items" array.
 */
public class PolicyParser implements MenuItemList {

    private static final int ACTION_CALL = 30;

    private final List<LockdownMenuItem> items;

    public PolicyParser(PolicyModel policy, AppLogger logger) throws JSONException {
        this.items = parseItems(policy, logger);
    }

    @Override
    public List<LockdownMenuItem> getItems() {
        return items;
    }

    /**
     * No policy or no properties give an empty list. An item that cannot be read is skipped.
     */
    public static List<LockdownMenuItem> parseItems(PolicyModel policy, AppLogger logger) throws JSONException {
        if (policy == null || policy.getProperties() == null) {
            return Collections.emptyList();
        }
        JSONObject props = new JSONObject(policy.getProperties());
        JSONArray itemArray = props.optJSONArray("Items");
        if (itemArray == null) {
            return Collections.emptyList();
        }
        List<LockdownMenuItem> result = new ArrayList<>(itemArray.length());
        for (int i = 0; i < itemArray.length(); i++) {
            try {
                result.add(new LockdownMenuItem(itemArray.getJSONObject(i)));
            } catch (JSONException e) {
                logger.logInfo("[PolicyParser][parseItems] - skipping dashboard item %d: %s", i, e.getMessage());
            }
        }
        return result;
    }

    /**
     * The phone numbers among the items.
     */
    public static List<LockdownMenuItem> parseContacts(PolicyModel policy, AppLogger logger) throws JSONException {
        List<LockdownMenuItem> contacts = new ArrayList<>();
        for (LockdownMenuItem item : parseItems(policy, logger)) {
            if (item.getAction() == ACTION_CALL) {
                contacts.add(item);
            }
        }
        return contacts;
    }
}
