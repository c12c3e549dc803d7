/*
 * Read-only event, action and payload triple parsed from JSON, with value equality over all three.
 */
package com.jalvivex.core.model;

import org.json.JSONObject;

public class LocalEventHandler {
    private final int event;
    private final int action;
    private final String payload;

    /**
     * Missing keys give 0 for event and action and an empty payload string.
     */
    public LocalEventHandler(JSONObject json) {
        this.event = json.optInt("Event");
        this.action = json.optInt("Action");
        this.payload = json.optString("Payload");
    }

    public int getAction() {
        return action;
    }

    public int getEvent() {
        return event;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * A subclass can override this to refuse equality with this class; equals calls it on the
     * other object.
     */
    protected boolean canEqual(Object other) {
        return other instanceof LocalEventHandler;
    }

    @Override
    public int hashCode() {
        // Example: event 2, action 3 and an empty payload (hash 0) give 59 + 2 = 61, then 61 * 59
        // + 3 = 3602, then 3602 * 59 + 0 = 212518.
        final int PRIME = 59;
        int result = PRIME + getEvent();
        result = result * PRIME + getAction();
        final Object this$payload = getPayload();
        result = result * PRIME + (this$payload == null ? 43 : this$payload.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof LocalEventHandler))
            return false;
        LocalEventHandler other = (LocalEventHandler) o;
        // Checking canEqual on the other side keeps equals symmetric when a subclass overrides it.
        if (!other.canEqual(this))
            return false;
        if (getEvent() != other.getEvent())
            return false;
        if (getAction() != other.getAction())
            return false;
        Object this$payload = getPayload();
        Object other$payload = other.getPayload();
        if (this$payload == null ? other$payload != null : !this$payload.equals(other$payload))
            return false;
        return true;
    }
}
