package fileloader;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core2.AppLogger;
import files.FileLoader;

/**
 * Loads files over HTTP. Bundle paths are read from the bucket named by the manifest's
 * amazonBundleName, or from the address it gives when it is one (scheme://host/path). A file is written to a temporary file first and renamed when complete, so
 * a broken download never replaces a good file.
 */
public class DefaultFileLoader implements FileLoader {

    private static final int TIMEOUT_MS = 30000;

    private final Context context;
    private final AppLogger logger;
    private final String bundleName;

    public DefaultFileLoader(Context context, AppLogger logger, String bundleName) {
        this.context = context;
        this.logger = logger;
        this.bundleName = bundleName;
    }

    @Override
    public void download(String url, String directory) throws IOException {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            throw new IOException("No file name in " + url);
        }
        File target = new File(directory, name);
        logger.logDebug("[DefaultFileLoader][download] - url=%s target=%s", url, target);
        copy(new URL(url), target);
    }

    @Override
    public String fetch(String remotePath, String localPath, int attempts) throws IOException {
        File target = new File(context.getFilesDir(), localPath);
        URL url = bundleUrl(remotePath);
        IOException last = null;
        for (int attempt = 1; attempt <= Math.max(1, attempts); attempt++) {
            try {
                logger.logDebug("[DefaultFileLoader][fetch] - url=%s attempt=%d", url, attempt);
                copy(url, target);
                return target.getAbsolutePath();
            } catch (IOException e) {
                logger.logWarning("[DefaultFileLoader][fetch] - attempt %d of %s failed: %s", attempt, url, e.getMessage());
                last = e;
            }
        }
        throw last;
    }

    @Override
    public String downloadFile(String remotePath, String fileName, int attempts) throws IOException {
        return fetch(remotePath, fileName, attempts);
    }

    private URL bundleUrl(String remotePath) throws IOException {
        String path = remotePath.startsWith("/") ? remotePath.substring(1) : remotePath;
        if (bundleName != null && bundleName.contains("://")) {
            return new URL(bundleName.endsWith("/") ? bundleName + path : bundleName + "/" + path);
        }
        return new URL("https://" + bundleName + ".s3.amazonaws.com/" + path);
    }

    private void copy(URL url, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        File temp = new File(target.getPath() + ".part");
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("Cannot write " + target);
            }
        } finally {
            connection.disconnect();
            if (temp.exists()) {
                temp.delete();
            }
        }
    }
}
