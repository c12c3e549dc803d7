/*
 * Holds one icon entry read from a JSON object: its title, icon and payload strings and an integer
 * action, all fixed at construction and exposed through getters.
 */
package app.policy.vanilla;

import lockdown.LockdownItem;

import org.json.JSONException;
import org.json.JSONObject;

public class LockdownIconItem extends LockdownItem {

    private final String title;
    private final String icon;
    private int action;
    private final String payload;

    public LockdownIconItem(JSONObject obj) throws JSONException {
        title = obj.getString("Title");
        icon = obj.getString("Icon");
        try {
            // Action is optional: a missing or non-integer value leaves it 0, while a missing
            // Title, Icon or Payload makes the constructor throw JSONException.
            action = obj.getInt("Action");
        } catch (JSONException e) {
            action = 0;
        }
        payload = obj.getString("Payload");
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public String getPayload() {
        return payload;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
