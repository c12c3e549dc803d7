package rest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import http.HttpStatusException;
import http.NetworkException;
import requestfactory.HttpRequestFactory;

/**
 * Sends POST requests over HttpURLConnection and turns the replies into objects through its
 * message converters. Files and byte arrays are sent as raw octet streams; every other body goes
 * through the first converter that can write it.
 */
public class HttpRestClient {

    private final HttpRequestFactory requestFactory;
    private final List<JsonConverter> messageConverters = new ArrayList<>();

    public HttpRestClient(boolean includeDefaultConverters, HttpRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
        if (includeDefaultConverters) {
            messageConverters.add(new JsonConverter());
        }
    }

    public void setMessageConverters(List converters) {
        messageConverters.clear();
        for (Object converter : converters) {
            messageConverters.add((JsonConverter) converter);
        }
    }

    public List<JsonConverter> getMessageConverters() {
        return messageConverters;
    }

    public HttpRequestFactory getRequestFactory() {
        return requestFactory;
    }

    /**
     * Posts the body to url and reads the reply as responseType.
     */
    public <T> T postForObject(String url, Object body, Class<T> responseType) throws RequestException {
        byte[] payload;
        String contentType;
        try {
            if (body instanceof File) {
                payload = readFile((File) body);
                contentType = "application/octet-stream";
            } else if (body instanceof byte[]) {
                payload = (byte[]) body;
                contentType = "application/octet-stream";
            } else {
                JsonConverter writer = findWriter(body == null ? Object.class : body.getClass());
                payload = writer.write(body).getBytes(StandardCharsets.UTF_8);
                contentType = writer.getContentType();
            }
        } catch (Exception e) {
            throw new RequestException("Cannot write request to " + url, e);
        }

        String reply = exchange(url, payload, contentType);

        if (responseType == null || Void.class.equals(responseType)) {
            return null;
        }
        try {
            return findReader(responseType).read(reply, responseType);
        } catch (Exception e) {
            throw new RequestException("Cannot read response of " + url, e);
        }
    }

    private String exchange(String url, byte[] payload, String contentType) throws RequestException {
        HttpURLConnection connection = null;
        try {
            connection = requestFactory.createRequest(new URL(url), "POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("Accept", JsonConverter.MEDIA_TYPE);
            connection.setFixedLengthStreamingMode(payload.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload);
            }

            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                String errorBody = readStream(connection.getErrorStream());
                throw new RequestException("Request to " + url + " failed with status " + status,
                        new HttpStatusException(status, connection.getResponseMessage(), errorBody));
            }
            return readStream(connection.getInputStream());
        } catch (IOException e) {
            throw new RequestException("I/O error on POST request for " + url,
                    new NetworkException(e.getMessage(), e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private JsonConverter findWriter(Class<?> type) throws RequestException {
        for (JsonConverter converter : messageConverters) {
            if (converter.canWrite(type)) {
                return converter;
            }
        }
        throw new RequestException("No converter can write " + type.getName(), null);
    }

    private JsonConverter findReader(Class<?> type) throws RequestException {
        for (JsonConverter converter : messageConverters) {
            if (converter.canRead(type)) {
                return converter;
            }
        }
        throw new RequestException("No converter can read " + type.getName(), null);
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readBytes(in);
        }
    }

    private static String readStream(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            return new String(readBytes(stream), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }
}
