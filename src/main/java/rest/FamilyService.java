package rest;

import app.command.PaymentSink;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import com.jalvivex.core.model.PaymentModel;

import java.util.concurrent.ExecutorService;

/**
 * Family/SendPayment: a store purchase made for the family, which the server turns into licences.
 */
public class FamilyService extends RestService implements PaymentSink {

    public FamilyService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        super("Family", serverUrls, executorService, restClient, logger);
    }

    @Override
    public void sendPayment(PaymentModel model, ResultCallback callback) {
        post("SendPayment", model, NO_CONTENT, callback);
    }
}
