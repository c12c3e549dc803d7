/*
 * Gson type adapter that reads booleans leniently from JSON booleans, numbers, strings or null,
 * and writes them back as JSON booleans or null.
 */
package app.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanAdapter extends TypeAdapter<Boolean> {
    @Override
    public void write(JsonWriter writer, Boolean value) throws IOException {
        writeBoolean(writer, value);
    }

    @Override
    public Boolean read(JsonReader reader) throws IOException {

        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
                // Any non-zero integer counts as true, so 1 or -3 give true and 0 gives false.
                return reader.nextInt() != 0;
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            case STRING:
                // parseBoolean yields true only for "true" in any letter case; every other string,
                // such as "1" or "yes", gives false.
                return Boolean.parseBoolean(reader.nextString());
            default:
                // Objects, arrays and any other token are rejected with an exception.
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
        }
    }

    public void writeBoolean(JsonWriter writer, Boolean value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            writer.value(value);
        }
    }
}
