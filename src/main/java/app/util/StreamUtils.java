/*
 * Copies bytes from an InputStream to an OutputStream in 8 KB chunks, and reads a whole stream
 * into a String. None of the methods closes either stream, so the caller keeps ownership.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        int bytesRead = 0;

        // Stops on a zero-byte read as well as at end of stream, whereas copyStreamToEnd stops
        // only on -1.
        while ((bytesRead = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, bytesRead);
        }
    }

    public static void copyStreamToEnd(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        int len;

        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
    }

    public static String readStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        copyStream(inputStream, byteArrayOutputStream);

        // The bytes are decoded with the platform default charset.
        return byteArrayOutputStream.toString();
    }
}
