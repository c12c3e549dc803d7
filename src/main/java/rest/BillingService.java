package rest;

import app.command.ClassificationSink;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import com.jalvivex.core.model.ClassificationModel;

import java.util.concurrent.ExecutorService;

/**
 * Billing/Deliver: hands one classification model to the server; the reply carries nothing.
 */
public class BillingService extends RestService implements ClassificationSink {

    public BillingService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        super("Billing", serverUrls, executorService, restClient, logger);
    }

    @Override
    public void deliver(ClassificationModel model, ResultCallback callback) {
        post("Deliver", model, NO_CONTENT, callback);
    }
}
