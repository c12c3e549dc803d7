package app.util;

import java.io.IOException;

public class BooleanAdapter extends com.google.gson.v_2 {
    @Override
    public void d(h4.c_2 writer, Object value) throws IOException {
        writeBoolean(writer, (Boolean) value);
    }

    @Override
    public Boolean b(h4.a_2 reader) {

        h4.b_2 token = reader.a0();
        switch (token) {
            case NUMBER:
                return reader.O() != 0;
            case BOOLEAN:
                return reader.K();
            case NULL:
                reader.V();
                return null;
            case STRING:
                return Boolean.parseBoolean(reader.Y());
            default:
                // Any other token kind, such as an object or array, is rejected.
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
        }
    }

    public void writeBoolean(h4.c_2 writer, Boolean value) throws IOException {
        if (value == null) {
            writer.J();
        } else {
            writer.c0(value);
        }
    }
}
