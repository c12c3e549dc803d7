/*
 * Represents one lockdown menu entry: a title, an integer action, a payload, a limit flag and a
 * disabled flag, built either directly or from a JSON object. The JSON path normalizes the payload
 * so that entries can be compared and matched by value. The icon is the only mutable field and is
 * filled in afterwards by LockdownIconLoader. Equality and hashing use the action, limit, disabled
 * and payload.
 */
package app.policy.vanilla;

import lockdown.LockdownItem;

import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

public class LockdownMenuItem extends LockdownItem {

    private final String title;
    private final int action;
    private final String payload;
    private final boolean limit;
    private final boolean disabled;
    /**
     * Stays null until setIcon is called; it takes no part in equals or hashCode.
     */
    private Drawable icon;

    public LockdownMenuItem(String title, int action, String payload, boolean limit, boolean disabled) {
        this.title = title;
        this.action = action;
        this.payload = payload;
        this.limit = limit;
        this.disabled = disabled;
    }

    /**
     * Title and Payload are required and make this throw when missing; Action defaults to 0 and
     * Limit to false.
     */
    public LockdownMenuItem(JSONObject obj) throws JSONException {
        title = obj.getString("Title");
        int actionValue = 0;
        try {
            actionValue = obj.getInt("Action");
        } catch (JSONException e) {
            // missing or invalid action falls back to 0
        }
        action = actionValue;

        String payloadVal = obj.getString("Payload");
        if (payloadVal.startsWith("http://") || payloadVal.startsWith("https://")) {
            payloadVal = payloadVal.replace("http://", "").replace("https://", "");
        }
        if (action == 10 && payloadVal != null) {
            payloadVal = payloadVal.toLowerCase();
        }
        payload = payloadVal;

        // A Limit value that is not a boolean throws JSONException, which LockdownPolicyMenu
        // treats as an invalid item and skips.
        if (obj.has("Limit")) {
            limit = obj.getBoolean("Limit");
        } else {
            limit = false;
        }

        // Items built from JSON are never disabled; only the five-argument constructor can set
        // this flag.
        disabled = false;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public String getPayload() {
        return payload;
    }

    /**
     * Both sides must accept each other, so a subclass that overrides canEqual keeps equals
     * symmetric with this class.
     */
    protected boolean canEqual(Object other) {
        return other instanceof LockdownMenuItem;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LockdownMenuItem)) return false;
        LockdownMenuItem other = (LockdownMenuItem) o;
        if (!other.canEqual(this)) return false;
        if (getAction() != other.getAction()) return false;
        if (isLimit() != other.isLimit()) return false;
        if (isDisabled() != other.isDisabled()) return false;
        Object payload0 = getPayload();
        Object payload1 = other.getPayload();
        if (payload0 == null ? payload1 != null : !payload0.equals(payload1)) return false;
        return true;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLimit() {
        return limit;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + getAction();
        result = result * 59 + (isLimit() ? 79 : 97);
        result = result * 59 + (isDisabled() ? 79 : 97);
        Object payload = getPayload();
        result = result * 59 + (payload == null ? 43 : payload.hashCode());
        return result;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
