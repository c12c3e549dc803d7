package app.messagecapture;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the device's own coverage reports (which parts of the monitoring were running) from the
 * events a parent reads. Such a report carries a JSON message with a "Coverage" field.
 */
public final class CoverageState {

    private static final String KEY_COVERAGE = "Coverage";

    private CoverageState() {
    }

    public static boolean looksLikeCoverage(int type, String message) {
        if (TextUtils.isEmpty(message) || !message.trim().startsWith("{")) {
            return false;
        }
        try {
            return new JSONObject(message).has(KEY_COVERAGE);
        } catch (JSONException e) {
            return false;
        }
    }
}
