package app.util;

import java.text.SimpleDateFormat;

/**
 * Holds one shared instance, built once when the class loads.
 */
public abstract class GsonProvider {

    private static final SimpleDateFormat dateFormat;
    private static final com.google.gson.d_2 gson;

    static {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        BooleanAdapter booleanAdapter = new BooleanAdapter();

        com.google.gson.e_2 builder = new com.google.gson.e_2();

        // The same BooleanAdapter instance is passed for both Boolean and boolean.
        gson = builder
                .d(com.google.gson.b_2.UPPER_CAMEL_CASE)
                .c(Boolean.class, booleanAdapter)
                .c(boolean.class, booleanAdapter)
                .b();
    }

    public static com.google.gson.d_2 getGson() {
        return gson;
    }
}
