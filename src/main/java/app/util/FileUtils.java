/*
 * Reads a whole file into memory in 8 KB chunks and returns its contents as a single Base64
 * string.
 */
package app.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class FileUtils {

    public static String readFileAsBase64(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int bytesRead;
        while ((bytesRead = fis.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead);
        }

        fis.close();
        byte[] bytes = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();

        // NO_WRAP leaves out the line breaks Base64 would otherwise insert, so the result is one
        // unbroken line.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
