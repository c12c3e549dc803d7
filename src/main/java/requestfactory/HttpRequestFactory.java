package requestfactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HttpURLConnections with the connect and read timeouts set on it. A timeout of 0 leaves
 * the platform default (no limit).
 */
public class HttpRequestFactory {

    private int connectTimeout;
    private int readTimeout;

    public void setConnectTimeout(int connectTimeoutMillis) {
        this.connectTimeout = connectTimeoutMillis;
    }

    public void setReadTimeout(int readTimeoutMillis) {
        this.readTimeout = readTimeoutMillis;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public HttpURLConnection createRequest(URL url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestMethod(method);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
