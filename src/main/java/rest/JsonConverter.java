package rest;

import app.util.GsonProvider;

import com.jalvivex.core.model.ServiceModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts request bodies to JSON text and JSON replies to the type the caller asks for.
 * ServiceModels write their own toJson(); org.json values and strings go as they are; any other
 * object goes through the app's Gson. Replies are read as JSONObject, JSONArray, String, or
 * through Gson into any other class.
 */
public class JsonConverter {

    public static final String MEDIA_TYPE = "application/json; charset=utf-8";

    public boolean canWrite(Class<?> type) {
        return type != null && !java.io.File.class.isAssignableFrom(type) && !byte[].class.equals(type);
    }

    public boolean canRead(Class<?> type) {
        return type != null && !byte[].class.equals(type);
    }

    public String getContentType() {
        return MEDIA_TYPE;
    }

    public String write(Object body) throws JSONException {
        if (body == null) {
            return "{}";
        }
        if (body instanceof ServiceModel) {
            JSONObject json = ((ServiceModel) body).toJson();
            return json == null ? "{}" : json.toString();
        }
        if (body instanceof JSONObject || body instanceof JSONArray) {
            return body.toString();
        }
        if (body instanceof String) {
            return (String) body;
        }
        return GsonProvider.getGson().toJson(body);
    }

    @SuppressWarnings("unchecked")
    public <T> T read(String text, Class<T> type) throws JSONException {
        if (String.class.equals(type)) {
            return (T) text;
        }
        if (JSONObject.class.equals(type)) {
            return (T) new JSONObject(text == null || text.isEmpty() ? "{}" : text);
        }
        if (JSONArray.class.equals(type)) {
            return (T) new JSONArray(text == null || text.isEmpty() ? "[]" : text);
        }
        return GsonProvider.getGson().fromJson(text, type);
    }
}
