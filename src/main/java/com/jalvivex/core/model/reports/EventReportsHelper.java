package com.jalvivex.core.model.reports;

import android.content.Context;
import android.text.TextUtils;

import app.util.DurationFormats;

import com.jalvivex.mobivement.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names and texts of the events a child device reports.
 */
public final class EventReportsHelper {

    private EventReportsHelper() {
    }

    public static String eventNameForCode(Context context, int code) {
        switch (code) {
            case 211:
                return context.getString(R.string.event_incoming_call_blocked);
            case 212:
                return context.getString(R.string.event_outgoing_call_blocked);
            case 213:
                return context.getString(R.string.event_message_blocked);
            case 214:
                return context.getString(R.string.event_harmful_message_received);
            case 215:
                return context.getString(R.string.event_harmful_message_sent);
            case 501:
                return context.getString(R.string.event_app_installed);
            case 502:
                return context.getString(R.string.event_app_removed);
            case 503:
                return context.getString(R.string.event_app_updated);
            case 1201:
                return context.getString(R.string.event_gps_started);
            case 1202:
                return context.getString(R.string.event_gps_stopped);
            case 1520:
                return context.getString(R.string.event_accessibility_disabled);
            case 1521:
                return context.getString(R.string.event_accessibility_enabled);
            case 1700:
                return context.getString(R.string.event_admin_login);
            case 2001:
                return context.getString(R.string.event_protection_disabled);
            case 2002:
                return context.getString(R.string.event_protection_enabled);
            case 2006:
                return context.getString(R.string.event_battery_safe_mode);
            case 2010:
                return context.getString(R.string.event_current_activity);
            case 2020:
            case 2022:
                return context.getString(R.string.event_time_extended);
            default:
                return context.getString(R.string.event_unknown, code);
        }
    }

    /**
     * A JSON message shows its duration, user or phone number; any other message is shown as it
     * is. A missing message, or the JSON null text, gives an empty string.
     */
    public static String formatMessage(Context context, String message) {
        if (TextUtils.isEmpty(message) || message.equals(JSONObject.NULL.toString())) {
            return "";
        }
        if (message.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(message);
                if (json.has("Duration")) {
                    return context.getString(R.string.event_duration, DurationFormats.formatDuration(json.optLong("Duration")));
                }
                if (json.has("User")) {
                    return json.optString("User");
                }
                if (json.has("PhoneNumber")) {
                    return json.optString("PhoneNumber");
                }
            } catch (JSONException e) {
                // not JSON after all: shown as it is
            }
        }
        return message;
    }
}
