package storage;

import com.jalvivex.core.model.EventModel;

import org.json.JSONException;
import org.json.JSONObject;

abstract class TextAlertFormatter {

    // Binary search for the longest prefix whose JSON-quoted form fits into maxChars
    // (the two surrounding quotes are part of the quoted length).
    private static String fitQuotedLength(String text, int maxChars) {
        // Quoting never shortens text, and it adds two quotes. With maxChars below 2 the loop is
        // skipped and the result is empty.
        int maxInput = Math.min(text.length(), maxChars - 2);

        int lo = 0;
        int hi = maxInput;

        while (lo < hi) {
            // Rounding up makes lo = mid always advance, so the loop ends. This relies on the
            // quoted length never shrinking as the prefix grows.
            int mid = (lo + hi + 1) / 2;
            int quotedLength = JSONObject.quote(truncateSurrogateSafe(text, mid)).length();
            if (quotedLength <= maxChars)
                lo = mid;
            else
                hi = mid - 1;
        }

        return truncateSurrogateSafe(text, lo);
    }

    /**
     * Returns the message unchanged when it is null, at most 4000 chars, or not one of the listed
     * event types. Otherwise the result keeps only PhoneNumber, CallerName, Toxicity and Message,
     * sized to at most 4000 chars.
     */
    static String shortenTextAlert(EventModel eventModel) {
        String message = eventModel.getMessage();
        if (message == null ||
                message.length() <= 4000 ||
                !isTextAlertType(eventModel.getEventType())) {
            return message;
        }

        // A message that is not JSON stays as raw text and ends up as the only field, Message.
        JSONObject source = parseJsonOrNull(message);
        JSONObject shortened = new JSONObject();
        try {
            if (source != null) {
                // When there is no string Message, message becomes null, so the output carries
                // only the other fields.
                message = getStringOrNull(source, "Message");
                // org.json drops a key whose value is null, so missing or non-string fields are
                // left out.
                shortened.put("PhoneNumber", truncateSurrogateSafe(getStringOrNull(source, "PhoneNumber"), 255));
                shortened.put("CallerName", truncateSurrogateSafe(getStringOrNull(source, "CallerName"), 255));
                Object toxicity = source.opt("Toxicity");
                // org.json rejects NaN and infinite numbers, so only finite numeric toxicity is
                // copied.
                if (toxicity instanceof Number && Double.isFinite(((Number) toxicity).doubleValue())) {
                    shortened.put("Toxicity", toxicity);
                }
            }

            if (message != null) {
                // Measure with an empty value first, so that key, colon and comma overhead are
                // counted. Example: {"Message":""} is 14 chars, giving 3988. The 12 fixed chars
                // plus at most 3988 quoted chars make at most 4000.
                shortened.put("Message", "");
                int allowedMessageChars = 4002 - shortened.toString().length();
                shortened.put("Message", fitQuotedLength(message, allowedMessageChars));
            }

            return shortened.toString();
        } catch (JSONException e) {
            throw new IllegalStateException("Cannot serialize text alert", e);
        }
    }

    private static boolean isTextAlertType(int eventType) {
        switch (eventType) {
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
            case 216:
                return true;
            default:
                return false;
        }
    }

    private static JSONObject parseJsonOrNull(String value) {
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Null passes through. Drops a trailing high surrogate so a pair is never split, which can
     * leave one char fewer than maxChars.
     */
    private static String truncateSurrogateSafe(String value, int maxChars) {
        if (value == null || value.length() <= maxChars)
            return value;

        int end = maxChars;
        if (end > 0 && Character.isHighSurrogate(value.charAt(end - 1)))
            end--;

        return value.substring(0, end);
    }

    private static String getStringOrNull(JSONObject object, String key) {
        Object value = object.opt(key);
        return value instanceof String ? (String) value : null;
    }
}
