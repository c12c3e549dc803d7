package rest;

import app.command.FileUploadSink;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;

/**
 * LogUpload/Upload: sends a file's bytes as the body, stored by the server under the given name
 * (for example "&lt;device token&gt;/&lt;timestamp&gt;.zip").
 */
public class LogUploadService extends RestService implements FileUploadSink {

    public LogUploadService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        super("LogUpload", serverUrls, executorService, restClient, logger);
    }

    @Override
    public void uploadFile(String name, File file, ResultCallback callback) {
        String url;
        try {
            url = getServiceUrl("Upload") + "?name=" + URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            callback.onError(new RequestException("Cannot encode file name " + name, e));
            return;
        }
        postTo(restClient, url, "Upload", file, NO_CONTENT, callback);
    }
}
