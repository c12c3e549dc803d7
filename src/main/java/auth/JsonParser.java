package auth;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;

/**
 * Reads a JSON object into a Map; nested objects become maps too.
 */
public final class JsonParser {

    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static Map parse(String json) throws IOException {
        try {
            return GSON.fromJson(json, Map.class);
        } catch (JsonParseException e) {
            throw new IOException("Cannot parse JSON", e);
        }
    }
}
