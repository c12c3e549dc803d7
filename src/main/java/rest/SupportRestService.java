package rest;

import app.command.ResultCallback;
import app.command.SupportService;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import com.jalvivex.core.model.SupportModel;

import java.util.concurrent.ExecutorService;

/**
 * Support/Submit: a support request with the name of the log file uploaded for it, if any.
 */
public class SupportRestService extends RestService implements SupportService {

    public SupportRestService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        super("Support", serverUrls, executorService, restClient, logger);
    }

    @Override
    public void submit(SupportModel model, ResultCallback callback) {
        post("Submit", model, NO_CONTENT, callback);
    }
}
