package com.jalvivex.mobivement.host;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;

/**
 * Files of the download bucket that the manifest's amazonBundleName names: kept on the stand-in
 * server under /files/, where the lockdown page's template and icons are fetched from.
 */
public class LockdownFiles {

    public static final String BUCKET = "http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/files/";

    /** Puts a file into the bucket; returns its full address. */
    public static String put(String path, String content) throws Exception {
        final HttpURLConnection connection = (HttpURLConnection) new URL(BUCKET + path).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(204, connection.getResponseCode());
        return BUCKET + path;
    }
}
