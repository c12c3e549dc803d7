/*
 * Holds one Gson instance, built once at class load, that maps Java field names to JSON keys in
 * upper camel case and reads booleans through BooleanAdapter.
 */
package app.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;

public abstract class GsonProvider {

    private static final SimpleDateFormat dateFormat;
    private static final Gson gson;

    static {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        BooleanAdapter booleanAdapter = new BooleanAdapter();

        GsonBuilder builder = new GsonBuilder();

        gson = builder
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .registerTypeAdapter(Boolean.class, booleanAdapter)
                .registerTypeAdapter(boolean.class, booleanAdapter)
                .create();
    }

    public static Gson getGson() {
        return gson;
    }
}
